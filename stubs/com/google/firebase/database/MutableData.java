// Stand-in for Firebase Realtime Database (in-memory tree on this machine): the data a transaction works on.
package com.google.firebase.database;

import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public void setValue(Object value) {
        this.value = CustomClassMapper.convertToPlainJavaTypes(value);
    }
}
