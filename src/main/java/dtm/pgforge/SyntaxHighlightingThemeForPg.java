/*
 * Declares a PostgreSQL syntax-highlighting theme plugin with no members, so all its behaviour
 * comes from the default methods of SyntaxHighlightingTheme.
 */
package dtm.pgforge;

import dtm.dforge.core.annotations.MetaInfo;
import dtm.dforge.core.annotations.Plugable;
import dtm.dforge.core.plugins.sql.SyntaxHighlightingTheme;

@Plugable(id = "SyntaxHighlightingThemeForPg", name = "SyntaxHighlightingThemeForPg", reload = false, metaInfo = "", version = 1.0)
@MetaInfo(description = "    O plugin SyntaxHighlightingThemeForPg é responsável por fornecer o tema de realce de sintaxe para SQL específico do PostgreSQL. Ele implementa a interface SyntaxHighlightingTheme e é projetado para ser uma extensão plugável no ecossistema DForge.\n", author = "Sample Author")
public final class SyntaxHighlightingThemeForPg implements SyntaxHighlightingTheme {}
