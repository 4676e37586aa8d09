package com.nordadex.ptt.model_signal.contracts;

import com.nordadex.ptt.libsignall.bean.SignalTopicPojo;

public class TopicHelp {

    /**
     * User topics: the qos0 and qos2 message topics plus the media signal topic, each ending in
     * userId. The number passed with each one matches the qos in its path. For example, userId
     * "42" gives "target/ptt/qos0/msg/42".
     */
    public static SignalTopicPojo[] getTopicArrUser(String userId) {
        SignalTopicPojo[] strings =
                new SignalTopicPojo[]{new SignalTopicPojo(YDContracts.TopicConstant.Topic_Device + userId, 0),

                        new SignalTopicPojo(YDContracts.TopicConstant.Topic_Device2 + userId, 2),

                        new SignalTopicPojo(YDContracts.TopicConstant.Topic_video + userId, 0)};
        return strings;
    }

    /**
     * Group topics use the same prefixes as device topics, so a groupId and a userId with equal
     * text produce identical topic strings.
     */
    public static SignalTopicPojo[] getTopicArrGroup(String groupId) {

        SignalTopicPojo[] strings =
                new SignalTopicPojo[]{new SignalTopicPojo(YDContracts.TopicConstant.Topic_Group + groupId, 0),

                        new SignalTopicPojo(YDContracts.TopicConstant.Topic_Group2 + groupId, 2)
                };
        return strings;
    }
}
