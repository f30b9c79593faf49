/*
 * Marks an HTTP callback whose result type is a BaseVo subclass.
 */
package callback;

import com.quavizo.app.core.data.model.BaseVo;

import http.HttpCallback;

public abstract class DataCallback<T extends BaseVo> extends HttpCallback<T> {
}
