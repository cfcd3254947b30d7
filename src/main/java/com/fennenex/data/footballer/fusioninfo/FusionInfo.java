package com.fennenex.data.footballer.fusioninfo;

import java.io.Serializable;

/**
 * What a footballer was fused from ("fusion_info").
 */
public class FusionInfo implements Serializable {
    /**
     * Fixed so that stored instances still read after fields change.
     */
    private static final long serialVersionUID = 1L;
}
