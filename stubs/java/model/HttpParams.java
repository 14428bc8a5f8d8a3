package model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Stand-in for OkGo's HttpParams (not served): a request's parameters, several values per name. */
public class HttpParams {
    public LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public void clearParams() {
        urlParams.clear();
    }
}
