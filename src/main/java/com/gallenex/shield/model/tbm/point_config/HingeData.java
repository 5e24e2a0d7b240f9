/*
 * Package-private holder whose single private field stores one JlylData value.
 */
package com.gallenex.shield.model.tbm.point_config;

class HingeData {

    private JlylData 铰接压力;

}
