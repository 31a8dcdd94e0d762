// Stand-in for the Umeng social SDK's RequestType: what a social service is asked for.
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL,
    ANALYTICS
}
