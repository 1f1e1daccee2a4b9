/*
 * Names nine int identifiers, all assigned in the static initializer rather than inline, so none
 * is a compile-time constant and each read goes through this class at run time.
 */
package com.ellavel;

public final class StringIds {
    public static final int app_sql;
    public static final int app_sql_delete;
    public static final int app_sql_upgrade;
    public static final int article_wb_list_name;
    public static final int article_wb_list_name_a;
    public static final int second_names;
    public static final int wb_list_name;
    public static final int wb_list_name_a;
    public static final int wb_list_username;

    static {
        app_sql = 2131230726;
        app_sql_delete = 2131230728;
        app_sql_upgrade = 2131230727;
        article_wb_list_name = 2131230720;
        article_wb_list_name_a = 2131230721;
        second_names = 2131230725;
        wb_list_name = 2131230722;
        wb_list_name_a = 2131230724;
        wb_list_username = 2131230723;
    }
}
