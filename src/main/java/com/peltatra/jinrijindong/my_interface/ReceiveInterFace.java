/*
 * Argument-less callback; implementers run their code whenever callBack is invoked.
 */
package com.peltatra.jinrijindong.my_interface;

public interface ReceiveInterFace {
    void callBack();
}
