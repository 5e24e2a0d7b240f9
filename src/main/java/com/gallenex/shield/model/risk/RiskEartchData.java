package com.gallenex.shield.model.risk;

/**
 * A ground settlement point: the same keys as RiskWeekGroundData.
 */
public class RiskEartchData extends RiskWeekGroundData {
}
