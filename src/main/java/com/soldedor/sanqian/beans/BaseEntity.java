package com.soldedor.sanqian.beans;

import org.json.JSONObject;

public class BaseEntity {
    /**
     * 将Bean转换为Json格式的字符串，用于向服务器传递数据
     * @return 将Bean转换成为的json字符串
     */
    public String toJson() {
        // Nothing is serialized here; the result is always an empty object.
        return "{}";
    }

    /**
     * 从服务器生成的json转换成为java对象的方法
     * @param json
     * @return 转换是否成功的boolean值
     */
    public boolean fromJson(JSONObject json) {
        return false;
    }

}
