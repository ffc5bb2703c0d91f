package com.rentebex.xjjjw.interfaces;

public interface DialogSuperRedBagListener {
    /**
     * The close flag tells the handler whether the dialog should also be dismissed after the
     * award.
     */
    void getAward(boolean close);

    void showVideo();
    void withdraw();
    void cantSuperDouble();
    void close();

}
