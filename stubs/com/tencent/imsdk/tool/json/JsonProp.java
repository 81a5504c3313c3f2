// Stand-in for the IMSDK core's JSON annotation: names the JSON key of a field.
package com.tencent.imsdk.tool.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonProp {
    String name();
}
