package ok;

import com.dallevex.ciku.apm.function.ICode;

/**
 * Base of the function-flow codes: subclasses name their business in func(). The level defaults to
 * 2 (log only, see FuncCollector.report); codes that must be sent pass 3 or more.
 */
public abstract class BaseCodeMessage implements ICode {
    private final int code;
    private final String msg;
    private final int level;

    public BaseCodeMessage(int code, String msg) {
        this(code, msg, 2);
    }

    public BaseCodeMessage(int code, String msg, int level) {
        this.code = code;
        this.msg = msg;
        this.level = level;
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public String msg() {
        return msg;
    }

    @Override
    public int level() {
        return level;
    }
}
