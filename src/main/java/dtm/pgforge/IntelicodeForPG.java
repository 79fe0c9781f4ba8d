package dtm.pgforge;

import dtm.dforge.core.annotations.Plugable;
import dtm.dforge.core.annotations.SqlDataBaseType;
import dtm.dforge.core.plugins.CodeSuggest;
import dtm.dforge.core.plugins.database.DataBaseInfo;
import dtm.dforge.core.plugins.database.DatabaseTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Suggestions depend only on the last one or two tokens and on the table and column names of the
 * selected database.
 */
@SqlDataBaseType(dbType = "postgresql")
@Plugable(id = "IntelicodeForPG", name = "PGforgeIntelicodeForPG", reload = false, metaInfo = "", version = 1.0)
public class IntelicodeForPG implements CodeSuggest {

    public IntelicodeForPG() {
    }

    /**
     * Never returns null. The list is empty when no database matches, and the checks run in order:
     * ';', then FROM/JOIN/INTO, '*', a table name, and finally INSERT, UPDATE, DELETE and WHERE.
     */
    public List<String> getSegestions(String targetDatabase, String codeText, List<DataBaseInfo> basesInfo) {
        // Inicializando a lista de sugestões
        List<String> snippets = new ArrayList<>();
        // Obtendo o banco de dados selecionado
        DataBaseInfo selectedDB = getSelectedDB(targetDatabase, basesInfo);

        // Obtendo os tokens do código
        List<String> tokens = getTokens(codeText);
        // Obtendo o último token do código
        String lastToken = getLastToken(codeText);
        // Obtendo o penúltimo token do código
        String previousToken = tokens.size() > 1 ? tokens.get(tokens.size() - 2) : "";

        // An unknown database yields an empty list, even for blank text.
        if (selectedDB != null) {
            // Verificando se o código está vazio ou em branco
            if (codeText != null && !codeText.trim().isEmpty() && !codeText.trim().isBlank()) {

                // Se o último token for ';', adicionando todas as consultas SELECT
                if (lastToken.equalsIgnoreCase(";")) {
                    snippets.addAll(buildSelectQueryAll(selectedDB));
                    snippets.addAll(Arrays.asList("INSERT", "UPDATE", "DELETE", "SELECT"));
                } else {
                    // Verificando se o último token é 'FROM', 'JOIN' ou 'INTO'
                    if (lastToken.equalsIgnoreCase("FROM") || lastToken.equalsIgnoreCase("JOIN")
                            || lastToken.equalsIgnoreCase("INTO")) {
                        // Adicionando todos os nomes das tabelas
                        selectedDB.getTables().forEach(t -> snippets.add(t.getName()));
                    } else {
                        // Verificando se o último token é '*'
                        if (lastToken.equalsIgnoreCase("*")) {
                            snippets.add("FROM");
                        } else {
                            // Verificando se o último token é um nome de tabela
                            if (lastTokenIsTableName(lastToken, selectedDB)) {
                                // Adicionando 'ON' se o penúltimo token for 'JOIN'
                                if (tokens.size() > 1 && tokens.get(tokens.size() - 2).equalsIgnoreCase("JOIN")) {
                                    // For example, "SELECT * FROM a JOIN b" suggests ON.
                                    snippets.add("ON");
                                } else if (tokens.size() > 1 && tokens.get(tokens.size() - 2).equalsIgnoreCase("INTO")) {
                                    snippets.add("VALUE");
                                    snippets.add("VALUES");
                                } else {
                                    snippets.add("WHERE");
                                    snippets.add("JOIN");
                                }
                            } else {
                                // Se o último token for 'INSERT', sugerir 'INTO' e nomes de tabelas
                                if (lastToken.equalsIgnoreCase("INSERT")) {
                                    snippets.add("INTO");
                                    // Offers bare INTO as well as one ready "INTO table" entry per
                                    // table.
                                    selectedDB.getTables().forEach(t -> snippets.add("INTO " + t.getName()));
                                } else {
                                    // Se o último token for 'UPDATE', sugerir nomes de tabelas
                                    if (lastToken.equalsIgnoreCase("UPDATE")) {
                                        selectedDB.getTables().forEach(t -> snippets.add(t.getName()));
                                    } else {
                                        // Se o último token for 'DELETE', sugerir 'FROM'
                                        if (lastToken.equalsIgnoreCase("DELETE")) {
                                            snippets.add("FROM");
                                            selectedDB.getTables()
                                                    .forEach(t -> snippets.add("FROM " + t.getName()));
                                        } else {
                                            // Se o último token for 'WHERE', sugerir nomes de colunas
                                            if (lastToken.equalsIgnoreCase("WHERE")) {
                                                // Columns come from the table named just before
                                                // WHERE, so "FROM orders WHERE" lists the columns of
                                                // orders. If that token is an alias or a column,
                                                // nothing is added.
                                                selectedDB.getTables()
                                                        .stream()
                                                        .filter(t -> t.getName().equalsIgnoreCase(previousToken))
                                                        .flatMap(t -> t.getColumns().stream())
                                                        .forEach(c -> snippets.add(c.getColumnName()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Se o código estiver vazio, adicionando todas as consultas SELECT
                snippets.addAll(buildSelectQueryAll(selectedDB));
                // Blank text gets the same suggestions as text ending in ';'.
                snippets.addAll(Arrays.asList("INSERT", "UPDATE", "DELETE", "SELECT"));
            }
        }

        return snippets;
    }

    /**
     * Matches ignoring case, and findFirst keeps list order even on a parallel stream. A null
     * basesInfo or a null database name in the list throws.
     */
    private DataBaseInfo getSelectedDB(String targetDatabase, List<DataBaseInfo> basesInfo) {
        // Obtendo o banco de dados selecionado a partir do nome
        return basesInfo.parallelStream().filter(db -> db.getDatabaseName().equalsIgnoreCase(targetDatabase))
                .findFirst().orElse(null);
    }

    private List<String> buildSelectQueryAll(DataBaseInfo selectedDB) {
        // Construindo uma consulta SELECT para cada tabela
        return selectedDB.getTables().stream().map(this::buildQuerySelectByTable).collect(Collectors.toList());
    }

    private String buildQuerySelectByTable(DatabaseTable table) {
        // Construindo uma consulta SELECT para uma tabela específica
        return String.format("SELECT * FROM %s;", table.getName());
    }

    private boolean lastTokenIsTableName(String lastToken, DataBaseInfo selectedDB) {
        // Verificando se o último token é um nome de tabela
        if (lastToken == null || lastToken.trim().isEmpty()) {
            return false;
        }

        // Case-insensitive, so "Orders" matches a table named "orders".
        return selectedDB.getTables().parallelStream()
                .anyMatch(t -> t
                        .getName().equalsIgnoreCase(lastToken));
    }

    private String getLastToken(String codeText) {
        // Obtendo o último token do código
        try {
            List<String> tokens = getTokens(codeText);
            // Returns "" instead of null so callers can use equalsIgnoreCase without a null check.
            return tokens.isEmpty() ? "" : tokens.get(tokens.size() - 1);
        } catch (Exception e) {
            return "";
        }
    }

    private List<String> getTokens(String codeText) {
        // Obtendo todos os tokens do código
        if (codeText == null) {
            // Null text has no tokens, so both the last and previous tokens become "".
            return new ArrayList<>();
        }
        // Keeps words, ';', '*', ',' and parentheses and drops everything else. For example,
        // "SELECT * FROM t WHERE a.b = 1;" gives SELECT, *, FROM, t, WHERE, a, b, 1, ;.
        Pattern pattern = Pattern.compile("(\\w+|;|\\*|,|\\(|\\))");
        Matcher matcher = pattern.matcher(codeText.trim());
        List<String> tokens = new ArrayList<>();
        while (matcher.find()) {
            tokens.add(matcher.group(1));
        }
        return tokens;
    }
}
