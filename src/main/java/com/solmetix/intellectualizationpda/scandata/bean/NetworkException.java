/*
 * Carries the details of one failed network call: the JSON parameters sent, the raw response JSON
 * and the URL, each filled through its setter after construction.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

/**
 * Extending Throwable directly makes this a checked throwable, so any method throwing it must
 * declare it; no message or cause reaches the superclass.
 */
public class NetworkException extends Throwable{
    private String jsonParam;
    private String responseJson;
    private String url;

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJsonParam() {
        return jsonParam;
    }

    public void setJsonParam(String jsonParam) {
        this.jsonParam = jsonParam;
    }
}
