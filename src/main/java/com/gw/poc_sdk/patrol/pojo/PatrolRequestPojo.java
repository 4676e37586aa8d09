/*
 * Plain data holder for one patrol check-in: the patrol point id, time, measured position,
 * address, user id and QR update time, with a getter and setter for each. The boxed fields
 * (pointId, patrolTime, realPatrolPoint, realAddress) stay null until set, while uid and
 * qrUpdateTime default to 0.
 */
package com.gw.poc_sdk.patrol.pojo;

public class PatrolRequestPojo {
    /**
     * 巡更点Id
     */
    private String pointId;

    /**
     * 巡更时间
     */
    private Long patrolTime;

    /**
     * 真实地点
     */
    private Double[] realPatrolPoint;

    /**
     * 真实位置详情
     */
    private String realAddress;

    /**
     * 用户id
     */
    private int uid;

    /**
     * qrUpdateTime
     */
    private long qrUpdateTime;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    /**
     * Boxed Long, so unboxing it into a long throws while it is still unset.
     */
    public Long getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(Long patrolTime) {
        this.patrolTime = patrolTime;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this object.
     */
    public Double[] getRealPatrolPoint() {
        return realPatrolPoint;
    }

    public void setRealPatrolPoint(Double[] realPatrolPoint) {
        this.realPatrolPoint = realPatrolPoint;
    }

    public String getRealAddress() {
        return realAddress;
    }

    public void setRealAddress(String realAddress) {
        this.realAddress = realAddress;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getQrUpdateTime() {
        return qrUpdateTime;
    }

    public void setQrUpdateTime(long qrUpdateTime) {
        this.qrUpdateTime = qrUpdateTime;
    }
}
