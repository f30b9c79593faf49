/*
 * A LitePal model storing one text field, given at construction and read back through getText.
 */
package app.util;

import org.litepal.crud.LitePalSupport;

//此处记录数据库
public class TextRecord extends LitePalSupport {
    String text;

    public TextRecord(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
