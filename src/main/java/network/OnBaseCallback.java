/*
 * An HttpCallback whose payload type must be a BaseVo subclass.
 */
package network;

import com.quavizo.app.core.data.model.BaseVo;

import http.HttpCallback;

public abstract class OnBaseCallback<T extends BaseVo> extends HttpCallback<T> {
}
