package xui.log;

/**
 * Sink for log output; XuiLog sends every message that passes its level and enabled checks here.
 */
public interface Logger {

    /**
     * 打印日志.
     *
     * @param level     日志等级
     * @param tag       tag
     * @param message   消息
     * @param throwable 错误信息
     */
    void log(int level, String tag, String message, Throwable throwable);

}
