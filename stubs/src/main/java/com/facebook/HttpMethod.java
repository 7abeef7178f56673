package com.facebook;

/** Stand-in for the Facebook SDK's {@code com.facebook.HttpMethod}. */
public enum HttpMethod {
    GET
}
