/*
 * Decides whether an endpoint part number suits a machine, given the certifications the machine
 * requires, and dispatches the answer as a CertificationRestrictionType. handleRoute casts the
 * argument to an EpRequirementsDTO, rejects a null or invalid DTO, and looks up the part number's
 * certification map in the state's part-number table. getUnsupportedCertifications lists the
 * required certifications the part lacks, and getRestrictionType maps that list to a restriction,
 * with hazardous gaps outranking high-G ones. Every path dispatches
 * EVENT_EP_SUPPORTED_REQUIREMENTS_RESULT once, either as a failure with no payload or as a result,
 * and then calls finishRoute.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.apusnodeconfiguration.common.CertificationRestrictionType;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.model.dto.EpRequirementsDTO;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckSupportedRequirementsRoute extends BaseRoute {

    public CheckSupportedRequirementsRoute(ActionType routeType, String routeDesc,
                                           LoggerActions logger, Dispatcher dispatcher, Clients clients,
                                           String actionStr) {
        super(routeType, routeDesc, logger, dispatcher, clients, actionStr);
    }

    @Override
    public void handleRoute(InstallationStoreState state, Object arg) {
        super.handleRoute(state, arg);

        EpRequirementsDTO requirements = ArgumentCaster.cast(arg , EpRequirementsDTO.class, mLogger);

        // A missing DTO fails with a general error, and report is used instead of log in each
        // failure branch.
        if (requirements == null) {
            mLogger.report(String.format("[%s-%s][%s] - machine accessibility is null", "ROUTE", getRouteDesc(), "FAILURE"));
            mDispatcher.dispatchEventFailure(EventType.EVENT_EP_SUPPORTED_REQUIREMENTS_RESULT, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }

        if (!requirements.isValid()) {
            mLogger.report(String.format("[%s-%s][%s] - invalid DTO [epPartNumber=%s] [machineAccessibility=%s]",  "ROUTE", getRouteDesc(), "FAILURE", requirements.epPartNumber, requirements.machineAccessibility));
            mDispatcher.dispatchEventFailure(EventType.EVENT_EP_SUPPORTED_REQUIREMENTS_RESULT, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }

        // The table maps each part number to the certification tags it covers, each with a support
        // flag. A missing table, an empty table or an absent part number all fail in the same way.
        HashMap<String, HashMap<String, Boolean>> partNumberMap = state.getEpPartNumbers();

        if (partNumberMap == null || partNumberMap.isEmpty() || !partNumberMap.containsKey(requirements.epPartNumber)) {
            mLogger.report(String.format("[%s-%s][%s] - unable to find accessibility info [partNumber=%s] [partNumberMap=%s]",  "ROUTE", getRouteDesc(), "FAILURE", requirements.epPartNumber, partNumberMap));
            mDispatcher.dispatchEventFailure(EventType.EVENT_EP_SUPPORTED_REQUIREMENTS_RESULT, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }
        HashMap<String, Boolean> partNumberAccessibility = partNumberMap.get(requirements.epPartNumber);

        // restrictionType is never null because getRestrictionType falls through to ALLOWED, so
        // the name() call below always has an enum value.
        ArrayList<String> unsupportedRequirements = getUnsupportedCertifications(requirements.machineAccessibility, partNumberAccessibility);
        CertificationRestrictionType restrictionType = getRestrictionType(unsupportedRequirements);

        mDispatcher.dispatchEvent(EventType.EVENT_EP_SUPPORTED_REQUIREMENTS_RESULT, restrictionType);
        mLogger.log(String.format("[%s-%s][%s] [partNumber=%s] [machineAccessibility=%s] [restrictionType=%s]",  "ROUTE", getRouteDesc(), "SUCCESS", requirements.epPartNumber, requirements.machineAccessibility, restrictionType.name()));
        finishRoute();
    }

    /**
     * Generate a list of the certifications that are required by the machine that are not supported by the EP
     * @param machineAccessibility machine accessibility enum map
     * @param partAccessibility partNumber accessibility enum map
     */
    ArrayList<String> getUnsupportedCertifications(HashMap<String, Boolean> machineAccessibility, HashMap<String, Boolean> partAccessibility) {
        ArrayList<String> unsupportedCertificates = new ArrayList<>();

        // A certification is unsupported only when the machine's value is Boolean.TRUE and the
        // part's value is not. A missing key or a null on the part side therefore counts as
        // unsupported. For example, machine {ATEX:true, HIGH_G:false} and part {} give [ATEX].
        for(Map.Entry machineRequirement: machineAccessibility.entrySet()) {
            if ((machineRequirement.getValue() == Boolean.TRUE) &&
                    (partAccessibility.get(machineRequirement.getKey()) != Boolean.TRUE)) {
                unsupportedCertificates.add((String) machineRequirement.getKey());
            }
        }

        return unsupportedCertificates;
    }

    /**
     * Return the appropriate restriction type
     * @param unsuppportedCertifications A list of unsupported certifications
     * @return the CertificationRestrictionType
     */
    CertificationRestrictionType getRestrictionType(ArrayList<String> unsuppportedCertifications) {

        // The order of checks sets precedence. A missing hazardous-environment or ATEX
        // certification gives FORBIDDEN_HAZARDOUS even when HIGH_G is missing too. HIGH_G alone
        // gives a warning, and any other gaps, or none, give ALLOWED. For example, [HIGH_G, ATEX]
        // gives FORBIDDEN_HAZARDOUS and [HIGH_G] gives WARNING_EP_IS_HIGH_G.
        if(unsuppportedCertifications.contains(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag()) ||
                unsuppportedCertifications.contains(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.ATEX.getTag())) {
            return CertificationRestrictionType.FORBIDDEN_HAZARDOUS;
        }

        if(unsuppportedCertifications.contains(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HIGH_G.getTag()) ) {
            return CertificationRestrictionType.WARNING_EP_IS_HIGH_G;
        }

        return CertificationRestrictionType.ALLOWED;
    }
}
