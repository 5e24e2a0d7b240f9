/*
 * Package-private holder declaring one private CommonConfigA field named AA.
 */
package com.gallenex.shield.model.tbm.point_config;

class LightsData {

    private CommonConfigA AA;
}
