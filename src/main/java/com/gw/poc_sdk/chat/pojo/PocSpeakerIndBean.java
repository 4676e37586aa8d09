/*
 * Parcelable holder for a speaker string, a speaker_name and a long speaker_pri. writeToParcel
 * writes two strings and then a long, and the Parcel constructor, invoked through CREATOR, reads
 * them back in that order.
 */
package com.gw.poc_sdk.chat.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PocSpeakerIndBean implements Parcelable {


    private String speaker;
    private String speaker_name;
    /**
     * A long, unlike the int pri and priority fields of CurrentGroupBean and PocGroupJoinBean, so
     * code comparing them mixes int and long.
     */
    private long speaker_pri;

    public PocSpeakerIndBean() {
    }

    /**
     * Swapping the two readString calls would exchange speaker and speaker_name without any error,
     * because both are strings.
     */
    protected PocSpeakerIndBean(Parcel in) {
        speaker = in.readString();
        speaker_name =in.readString();
        speaker_pri = in.readLong();
    }

    public static final Creator<PocSpeakerIndBean> CREATOR = new Creator<PocSpeakerIndBean>() {
        @Override
        public PocSpeakerIndBean createFromParcel(Parcel in) {
            return new PocSpeakerIndBean(in);
        }

        @Override
        public PocSpeakerIndBean[] newArray(int size) {
            return new PocSpeakerIndBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(speaker);
        dest.writeString(speaker_name);
        dest.writeLong(speaker_pri);
    }
    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getSpeaker_name() {
        return speaker_name;
    }

    public void setSpeaker_name(String speaker_name) {
        this.speaker_name = speaker_name;
    }

    public long getSpeaker_pri() {
        return speaker_pri;
    }

    public void setSpeaker_pri(long speaker_pri) {
        this.speaker_pri = speaker_pri;
    }

}
