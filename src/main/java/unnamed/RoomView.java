/*
 * Screen callbacks for entering the room (loading, success, failure), for the room ending and for
 * room errors given by code.
 */
package unnamed;

/**
 * What the study-room presenter tells its screen.
 */
public interface RoomView {

    void renderEnterRoomSuccess();

    void renderEnterRoomLoading();

    void renderEnterRoomFail(Throwable throwable);

    void renderRoomFinished();

    void renderRoomFail(int errCode);
}
