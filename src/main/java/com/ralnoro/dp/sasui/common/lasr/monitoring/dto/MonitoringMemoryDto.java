/*
 * Holds the cluster-wide memory totals, the two derived percentages and the node count that the
 * monitoring service computes, as a plain bean with getters and setters.
 */
package com.ralnoro.dp.sasui.common.lasr.monitoring.dto;

public class MonitoringMemoryDto {

    /**
     * The two memory totals are boxed Longs and stay null until their setters run; the setters
     * take a primitive long, so once called the field is never null.
     */
    private Long totalMemory;
    private Long totalMemoryAvailable;
    /**
     * Whole-number percentages that the service rounds one at a time, so the pair can total 101
     * when the raw fraction is exactly one half, e.g. 33.5 rounds to 34 and 66.5 to 67.
     */
    private int totalMemoryUtilizationPercentage;
    private int totalMemoryAvailablePercentage;
    private int totalNumberNodes;

    public Long getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    public Long getTotalMemoryAvailable() {
        return totalMemoryAvailable;
    }

    public void setTotalMemoryAvailable(long totalMemoryAvailable) {
        this.totalMemoryAvailable = totalMemoryAvailable;
    }

    public int getTotalMemoryUtilizationPercentage() {
        return totalMemoryUtilizationPercentage;
    }

    public void setTotalMemoryUtilizationPercentage(int totalMemoryUtilizationPercentage) {
        this.totalMemoryUtilizationPercentage = totalMemoryUtilizationPercentage;
    }

    public int getTotalMemoryAvailablePercentage() {
        return totalMemoryAvailablePercentage;
    }

    public void setTotalMemoryAvailablePercentage(int totalMemoryAvailablePercentage) {
        this.totalMemoryAvailablePercentage = totalMemoryAvailablePercentage;
    }

    public int getTotalNumberNodes() {
        return totalNumberNodes;
    }

    public void setTotalNumberNodes(int totalNumberNodes) {
        this.totalNumberNodes = totalNumberNodes;
    }

    @Override
    public String toString() {
        // Calls toString on the two Long fields directly, so setTotalMemory and
        // setTotalMemoryAvailable must both have been called first or a NullPointerException is
        // thrown.
        return "MonitoringMemoryDto{" +
                "totalMemory='" + totalMemory.toString() + '\'' +
                ", totalAvailableMemory='" + totalMemoryAvailable.toString() + '\'' +
                ", totalMemoryAvailablePercentage='" + Integer.toString(totalMemoryAvailablePercentage) + '\'' +
                ", totalMemoryUtilizationPercentage='" + Integer.toString(totalMemoryUtilizationPercentage) + '\'' +
                ", totalNumberNodes='" + Integer.toString(totalNumberNodes) + '\'' +
                '}';
    }
}
