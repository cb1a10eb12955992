// Stand-in for Fast Android Networking (not served by any registry here): a request's priority.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
