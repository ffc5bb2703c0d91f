package com.rentebex.xjjjw.interfaces;

public interface DialogSuperRedBagListener {
    /**
     * isSuper is true when the award is the doubled one, after a watched reward video.
     */
    void getAward(boolean isSuper);

    void showVideo();
    void withdraw();
    void cantSuperDouble();
    void close();

}
