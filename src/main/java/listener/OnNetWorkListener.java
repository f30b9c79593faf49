package listener;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * Listener of one request: onBefore when it starts, onSuccess with the parsed reply (the caller
 * checks its status), onFailure with the error text when no reply arrived, onAfter at the end.
 */
public interface OnNetWorkListener<T extends BaseVo> {

    default void onBefore() {
    }

    default void onAfter() {
    }

    default void onFailure(String message) {
    }

    void onSuccess(T data);
}
