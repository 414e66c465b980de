/*
 * Parses one JSON object into either a job or a tag entry, chosen by whether the object has a
 * "status" key. A job gets its type, status, times, optional tag and a list of JobtaskItemEntity,
 * one built per element of "tasks". A tag keeps isTag true and reads its creation time and count
 * from different keys. Equality and hashing cover every field, the nested lists included.
 */
package com.priratra.globallibs.entity;

import model.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger2;

public final class JobItemEntity extends BaseEntity {
    public int id;
    public int status;
    public int jobtype;

    public int ctime;

    public int ftime;

    public String tag;
    public String title;
    /**
     * Starts true and is cleared only when the object parses as a job.
     */
    public boolean isTag = true;

    public int tagCnt = 0;

    public List<JobtaskItemEntity> tasks;

    /**
     * The constructor never fills this, so it stays null unless something sets it later.
     */
    public List<JobItemEntity> childs;


    public JobItemEntity(JSONObject objJsonobject) {
        try {
            // 解析 JobItemEntity
            id = objJsonobject.optInt("id");
            title = objJsonobject.optString("title");
            // A present "status" key selects the job branch even when its value is 0. Keys that
            // optInt does not find read as 0.
            if (objJsonobject.has("status")) {
                jobtype = objJsonobject.optInt("jobtype");
                status = objJsonobject.optInt("status");
                ctime = objJsonobject.optInt("ctime");
                ftime = objJsonobject.optInt("ftime");
                // 解析 tasks 列表
                JSONArray tasksArray = objJsonobject.optJSONArray("tasks");
                if (null == tasksArray) {
                    tasks = new ArrayList<>(0);
                } else {
                    tasks = new ArrayList<>(tasksArray.length());
                    for (int i = 0; i < tasksArray.length(); i++) {
                        JSONObject taskJson = tasksArray.optJSONObject(i);
                        // An element that is not an object comes back as null. The task
                        // constructor then fails inside its own try and logs, and the list still
                        // gets an entry with zeroed fields.
                        JobtaskItemEntity jobtaskItem = new JobtaskItemEntity(taskJson);
                        tasks.add(jobtaskItem);
                    }
                }
                isTag = false;
                if (objJsonobject.has("tag")) {
                    tag = objJsonobject.optString("tag");
                }
            } else {
                // Tag entries leave tasks null and take their time from "createtime" rather than
                // "ctime".
                ctime = objJsonobject.optInt("createtime");
                tagCnt = objJsonobject.optInt("tagcnt");
            }
        } catch (Exception e) {
            // Fields parsed before the failure keep their values.
            Logger2.error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JobItemEntity that = (JobItemEntity) o;
        return id == that.id &&
                status == that.status &&
                jobtype == that.jobtype &&
                ctime == that.ctime &&
                ftime == that.ftime &&
                isTag == that.isTag &&
                tagCnt == that.tagCnt &&
                Objects.equals(tag, that.tag) &&
                Objects.equals(title, that.title) &&
                Objects.equals(tasks, that.tasks) &&
                Objects.equals(childs, that.childs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, status, jobtype, ctime, ftime, tag, title, isTag, tagCnt, tasks, childs);
    }


    @Override
    public String toString() {
        // For id 7 and a job titled "A", this gives "7,istag=false,A".
        return id + ",istag=" + isTag  + "," + title;
    }
}
