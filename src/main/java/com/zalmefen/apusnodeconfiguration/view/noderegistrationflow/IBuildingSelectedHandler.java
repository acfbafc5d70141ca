/*
 * Callback contract for receiving the BuildingDTO a user picked.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow;

import com.zalmefen.stores.model.dto.BuildingDTO;

public interface IBuildingSelectedHandler {
    void onBuildingSelected(BuildingDTO building);
}
