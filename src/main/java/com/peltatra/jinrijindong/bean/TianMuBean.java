package com.peltatra.jinrijindong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The event of a device log line that LogObserverService uploads, parsed from its JSON.
 */
public class TianMuBean {
    /**
     * Each annotation fixes the JSON key to the exact capitalised name. Renaming a field or
     * accessor therefore does not change which key is read.
     */
    @JSONField(name = "EventName")
    private String EventName;
    @JSONField(name = "PageType")
    private String PageType;
    @JSONField(name = "SelfObjectId")
    private String SelfObjectId;
    @JSONField(name = "EventChannelClassId")
    private String EventChannelClassId;
    @JSONField(name = "EventChannelClassName")
    private String EventChannelClassName;
    @JSONField(name = "EventObjectName")
    private String EventObjectName;
    /**
     * The key begins with a dollar sign and is matched verbatim. The accessors keep the same
     * spelling, get$model and set$model.
     */
    @JSONField(name = "$model")
    private String $model;

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getPageType() {
        return PageType;
    }

    public void setPageType(String pageType) {
        PageType = pageType;
    }

    public String getSelfObjectId() {
        return SelfObjectId;
    }

    public void setSelfObjectId(String selfObjectId) {
        SelfObjectId = selfObjectId;
    }

    public String getEventChannelClassId() {
        return EventChannelClassId;
    }

    public void setEventChannelClassId(String eventChannelClassId) {
        EventChannelClassId = eventChannelClassId;
    }

    public String getEventChannelClassName() {
        return EventChannelClassName;
    }

    public void setEventChannelClassName(String eventChannelClassName) {
        EventChannelClassName = eventChannelClassName;
    }

    public String getEventObjectName() {
        return EventObjectName;
    }

    public void setEventObjectName(String eventObjectName) {
        EventObjectName = eventObjectName;
    }

    public String get$model() {
        return $model;
    }

    public void set$model(String $model) {
        this.$model = $model;
    }
}
