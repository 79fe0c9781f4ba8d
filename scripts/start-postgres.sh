#!/usr/bin/env bash
# Installs (when missing) and starts a local PostgreSQL on loopback from Debian's packages, then
# creates the role and database that the tests and the example use. Run as root.
set -euo pipefail
: "${PGPORT:=5432}" "${PGDATABASE:=pgforge}" "${PGUSER:=pgforge}" "${PGPASSWORD:=pgforge}"

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
version=$(ls /usr/lib/postgresql | sort -V | tail -n 1)
if [ ! -d "/etc/postgresql/$version/main" ]; then
    pg_createcluster -p "$PGPORT" "$version" main
fi
pg_ctlcluster "$version" main status >/dev/null || pg_ctlcluster "$version" main start

runuser -u postgres -- psql -p "$PGPORT" -v ON_ERROR_STOP=1 -q \
    -v user="$PGUSER" -v password="$PGPASSWORD" -v db="$PGDATABASE" <<'SQL'
SELECT format('CREATE ROLE %I LOGIN', :'user') WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = :'user')\gexec
SELECT format('ALTER ROLE %I PASSWORD %L', :'user', :'password')\gexec
SELECT format('CREATE DATABASE %I OWNER %I', :'db', :'user')
    WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = :'db')\gexec
SQL
echo "PostgreSQL $version on localhost:$PGPORT, database $PGDATABASE, role $PGUSER"
