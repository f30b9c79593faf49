package http;

import com.quavizo.app.core.data.model.BaseVo;

import listener.OnNetWorkListener;

/** Request listener the screens extend; override the steps needed. */
public abstract class HttpCallback<T extends BaseVo> implements OnNetWorkListener<T> {
}
