/*
 * Callback for decoded protobuf messages; ArcadeSocketController forwards Wawaji.Out to activities
 * implementing it.
 */
package unnamed;

public interface ProtoMessageListener<T> {

    /**
     * 这是判断是protobuf的协议
     */
    public void onProtoMessage(T message);
}
