/*
 * Builds the topic subscriptions for one user or one group. Each entry joins a fixed prefix from
 * YDContracts.TopicConstant with the id and pairs it with a delivery QoS. Every call returns a new
 * array.
 */
package com.nordadex.ptt.model_signal.contracts;

import com.nordadex.ptt.libsignall.bean.SignalTopicPojo;
import com.nordadex.ptt.libsignall.contracts.SignalContracts;

public class TopicHelp {

    /**
     * Returns three entries. For userId "42" the first is "target/ptt/qos0/msg/42" at at-most-once
     * delivery. A null id is appended as the text "null".
     */
    public static SignalTopicPojo[] getTopicArrUser(String userId) {
        SignalTopicPojo[] strings =
                new SignalTopicPojo[]{new SignalTopicPojo(YDContracts.TopicConstant.Topic_Device + userId, SignalContracts.CommonQos.AT_MOST_ONCE),

                        new SignalTopicPojo(YDContracts.TopicConstant.Topic_Device2 + userId, SignalContracts.CommonQos.EXACTLY_ONCE),

                        new SignalTopicPojo(YDContracts.TopicConstant.Topic_video + userId, SignalContracts.CommonQos.AT_MOST_ONCE)};
        return strings;
    }

    /**
     * The group prefixes alias the device prefixes, so a group id gives the same two topics that
     * an equal user id gets first.
     */
    public static SignalTopicPojo[] getTopicArrGroup(String groupId) {

        SignalTopicPojo[] strings =
                new SignalTopicPojo[]{new SignalTopicPojo(YDContracts.TopicConstant.Topic_Group + groupId, SignalContracts.CommonQos.AT_MOST_ONCE),

                        new SignalTopicPojo(YDContracts.TopicConstant.Topic_Group2 + groupId, SignalContracts.CommonQos.EXACTLY_ONCE)
                };
        return strings;
    }
}
