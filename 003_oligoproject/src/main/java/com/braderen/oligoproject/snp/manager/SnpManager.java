package com.braderen.oligoproject.snp.manager;

/**
 * SNP manager of the frame. TopFrame only declares a field of it; the SNP features live in FeatureManager.
 */
public class SnpManager {
}
