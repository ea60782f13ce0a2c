/*
 * Mutable holder for one expression emoticon notice, replaceable after construction.
 */
package app.expression;

import com.duowan.HUYA.ExpressionEmoticonNotice;

public class ExpressionEmoticonHolder {
    public ExpressionEmoticonNotice notice;

    public ExpressionEmoticonHolder(ExpressionEmoticonNotice n) {
        this.notice = n;
    }
}
