package model;

import java.util.LinkedHashMap;

/** Stand-in for OkGo's HttpHeaders (not served): headers sent with every request. */
public class HttpHeaders extends LinkedHashMap<String, String> {
}
