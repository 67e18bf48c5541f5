/*
 * One config setting; because value is an Object, it takes whatever JSON type Gson reads, and
 * numbers arrive as Double.
 */
package com.garvilin.android.internal.network.model;

import com.google.gson.annotations.SerializedName;

public final class NameValue {
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public Object value;
}
