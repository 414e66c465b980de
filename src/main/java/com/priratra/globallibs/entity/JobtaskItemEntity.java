/*
 * Reads one task's id, status, type, finish time, result URL and query data from a JSON object. A
 * parse failure is logged and leaves the rest of the fields at their defaults.
 */
package com.priratra.globallibs.entity;

import model.BaseEntity;

import java.util.Objects;

import org.json.JSONObject;

import logging.Logger2;

public final class JobtaskItemEntity extends BaseEntity {
    public int id;
    public int status;
    public int ftime;
    public int tasktype;

    /**
     * Parsed from a string value rather than read as a nested object.
     */
    public JSONObject query_data;

    public String result_url;

    public JobtaskItemEntity(JSONObject objJsonobject) {
        try {
            // 解析 TaskItemEntity
            id = objJsonobject.optInt("id");
            status = objJsonobject.optInt("status");
            tasktype = objJsonobject.optInt("task_type");
            ftime = objJsonobject.optInt("ftime");
            // An absent "result_url" gives an empty string, not null.
            result_url = objJsonobject.optString("result_url");
            // Set last, so the other fields are already filled when this parse fails. A missing or
            // non-JSON "query_data" makes the JSONObject constructor throw, which leaves
            // query_data null.
            query_data = new JSONObject(objJsonobject.optString("query_data"));
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JobtaskItemEntity that = (JobtaskItemEntity) o;
        return id == that.id &&
                status == that.status &&
                ftime == that.ftime &&
                tasktype == that.tasktype &&
                Objects.equals(query_data, that.query_data) &&
                Objects.equals(result_url, that.result_url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, status, ftime, tasktype, query_data, result_url);
    }

    @Override
    public String toString() {
        return "JobtaskItemEntity{" +
                "id=" + id +
                ", status=" + status +
                ", ftime=" + ftime +
                ", tasktype=" + tasktype +
                ", query_data=" + query_data +
                ", result_url='" + result_url + '\'' +
                '}';
    }
}
