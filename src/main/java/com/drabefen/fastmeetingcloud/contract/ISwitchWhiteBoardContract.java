/*
 * Pairs a view and a presenter for switching between shared items. Whiteboards are addressed by a
 * long wbId, and votes, media shares and app shares by a position. The view receives its presenter
 * through setPresenter.
 */
package com.drabefen.fastmeetingcloud.contract;

public interface ISwitchWhiteBoardContract {

    interface ISwitchWhiteBoardView {
        void setPresenter(ISwitchWhiteBoardPresenter presenter);

        boolean isHidden();

        void refreshWhiteBoard(long wbId);

        void updateAdapterData();

        void showSaveWbDialog(long wbId);

        void setIsAudio(boolean isAudio);
    }

    interface ISwitchWhiteBoardPresenter {
        void start();

        void closeWhiteBoard(long wbId);

        /**
         * Unlike closeWhiteBoard, this one also takes whether the whiteboard is to be saved.
         */
        void closeWb(boolean isSave, long wbId);

        void selectWhiteBoard(long wbId);

        void selectShareScreen();

        void selectMediaShare();

        void selectSendShareScreen();

        void selectElectronicVote(int position);

        void closeVote(int position);

        void closeMediaShare(int position);

        /**
         * Takes a long, while the other close methods that take a position use an int.
         */
        void closeAppShare(long position);

        void selectActiveIndex();

        void onStop();
    }
}
