/*
 * Wraps a private list of RiskRankChildEntity objects in a field named data.
 */
package com.gallenex.shield.model.risk;

import java.util.List;

public class RiskRankEntity {

    private List<RiskRankChildEntity> data;
}
