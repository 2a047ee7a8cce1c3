// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: the result of a tag
// operation, handed to the app's JPushMessageReceiver.
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushMessage implements Serializable {

    private final int sequence;
    private final int errorCode;
    private final LinkedHashSet<String> tags;

    JPushMessage(int sequence, int errorCode, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.tags = tags == null ? null : new LinkedHashSet<>(tags);
    }

    /** The tags of the operation (the tags bound after a set; null for operations without tags). */
    public Set<String> getTags() {
        return tags;
    }

    /** The sequence number the caller passed with the operation. */
    public int getSequence() {
        return sequence;
    }

    /** 0 when the operation succeeded. */
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", tags=" + tags + "}";
    }
}
