package com.ixsadex.cloud.api.call;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A call that runs only when it is authorized; its result is a map of the reply's parts.
 */
public abstract class AbstractCall implements Callable<Map<String, Object>> {

    @Override
    public Map<String, Object> call() {
        if (!isAuthorized()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("status", 403);
            return map;
        }
        return executeInternal();
    }

    protected abstract Map<String, Object> executeInternal();

    public abstract boolean isAuthorized();
}
