/*
 * Integration tests that send requests through the app's network client to a set of local servers
 * and check both the parsed answers and the servers' hit counters. The server set is shared across
 * tests, so counters are read before the action and compared by difference, and any switch a test
 * turns on is turned off again in a finally. Most tests first register a user through StartDriver
 * and then call request, which returns an ApiResult with an HTTP status, an error code and a typed
 * payload. The last test drives DigestAuth with callbacks and waits until both answers have
 * arrived.
 */
package com.zennolor.jp.hems.app.data.network;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlNode;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.data.entity.bean.setting.CircuitSettingState;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitSetting;
import com.zennolor.jp.hems.app.data.entity.control.ControlDoActionData;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.entity.control.ControlUseCaseData;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import analytics.AppSettings;
import http.HttpResponse;
import stub.server.StandInServers;

/**
 * Sends real requests through NetworkManager (and DigestAuth) to the stand-in servers and reads
 * the parsed answers: sign-up against the certificate and cloud session servers, JSON-RPC calls
 * to the app server, the controller's digest page, and the error paths the client handles.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private StandInServers servers;

    private Context context;

    @Before
    public void setUp() {
        // The instance is shared, so hit counts and session state carry over between tests and
        // must be compared as differences.
        servers = StandInServers.shared();
        context = RuntimeEnvironment.getApplication();
    }

    private static JSONObject functionLevelPayload() throws Exception {
        return new JSONObject().put("aplSeqVersion", "01119030");
    }

    @Test
    public void registrationGetsServerUrlsFromCertificateServerAndTrustKeyFromCloud() {
        // Registration may already have run in an earlier test, so only the increase of one is
        // asserted.
        int trustKeys = servers.hits("cloud", "skym/api/mobile/trustkey/register");

        StartDriver.registerNewUser();

        AppSettings settings = AppSettings.getInstance(context);
        assertEquals(servers.appFrontUrl(), settings.getSetting(AppSettings.SettingKey.APP_FRONT_URL, ""));
        assertEquals(servers.cloudUrl(), settings.getSetting(AppSettings.SettingKey.SKYM_FRONT_URL, ""));
        assertTrue(servers.hits("cert", "app/Phems_life") > 0);
        assertEquals(trustKeys + 1, servers.hits("cloud", "skym/api/mobile/trustkey/register"));
        assertTrue(AppSettings.isHemsAuthRegistered());
    }

    @Test
    public void appServerAnswersJsonRpcAfterPasscodeLogin() throws Exception {
        StartDriver.registerNewUser();
        // Clearing the session forces the next request to log in first, which is why exactly one
        // extra login is expected.
        BaseApiClient.clearSession();
        int logins = servers.hits("cloud", "skym/api/mobile/trustkey/login");

        ApiResult result = request(ApiRequest.REQUEST_GET_FUNCTION_LEVEL, functionLevelPayload());

        assertTrue(result.toString(), result.isHttpSuccess());
        // The cast relies on the function-level request being parsed into FunctionLevelData.
        FunctionLevelData data = (FunctionLevelData) result.payload;
        assertEquals(Integer.valueOf(7), data.getFunctionLevel());
        assertFalse(data.hasErrorCode());
        assertEquals(logins + 1, servers.hits("cloud", "skym/api/mobile/trustkey/login"));
    }

    @Test
    public void setCallChangesWhatGetReturns() {
        StartDriver.registerNewUser();
        List<CircuitDataModel.CtNoStatusPair> circuits = new ArrayList<>();
        circuits.add(new CircuitDataModel.CtNoStatusPair("1F", "Kitchen", "ct9", true));
        circuits.add(new CircuitDataModel.CtNoStatusPair("1F", "Living room", "ct8", false));

        // The commit turns ct9 on and ct8 off for the sleep target, and the later read must
        // reflect that on the server.
        ApiResult commit = request(ApiRequest.REQUEST_TARGET_CIRCUIT_COMMIT,
                RequestBuilder.createTargetCircuitCommitParams(circuits, "sleep", false));
        assertTrue(commit.toString(), commit.payload instanceof TargetCircuitCommit);

        ApiResult setting = request(ApiRequest.REQUEST_TARGET_CIRCUIT_SETTING, RequestBuilder.createTargetCircuitSettingParams("sleep"));
        List<String> on = new ArrayList<>();
        for (CircuitSettingState state : ((TargetCircuitSetting) setting.payload).getFunctionTargetCircuitResult().getTargets()) {
            // A state counts as on only when its flag is the string "1"; any other value counts as
            // off.
            if ("1".equals(state.getOnOff())) on.add(state.getCtNo());
        }
        // Only ct9 may be on; if ct8 were reported on too, the lists would differ.
        assertEquals(List.of("ct9"), on);
    }

    @Test
    public void deviceActionChangesTheUseCaseState() {
        StartDriver.registerNewUser();
        ApiResult nodes = request(ApiRequest.REQUEST_ELT_GET_NODE_LIST_ALL, RequestBuilder.buildNodeListAll());
        assertTrue(nodes.toString(), nodes.payload instanceof ControlNodeListData);
        assertFalse(((ControlNodeListData) nodes.payload).hasError());

        // The first action that sets one property, and a value its definition allows that differs
        // from the current one.
        for (ControlNode node : ((ControlNodeListData) nodes.payload).getNodeList()) {
            // Only the first use case of each node is examined.
            ControlNode.UseCase useCase = node.getUseCaseList().get(0);
            ControlUseCase state = useCase(useCase.getUseCaseUrl(), node.getNodeId());
            for (ControlUseCase.Action action : state.getActionList()) {
                // Only single-parameter actions are tried, since the action call below sends
                // exactly one value.
                if (action.getParam().size() != 1) continue;
                String propNo = action.getParam().get(0);
                String current = value(state, propNo);
                for (ControlUseCase.Definition definition : state.getDefinition()) {
                    if (!propNo.equals(definition.getPropNo())) continue;
                    for (String candidate : definition.getSetParam()) {
                        // A value equal to the current one is skipped, so a successful change is
                        // visible when the use case is read again.
                        if (candidate.equals(current)) continue;
                        ApiResult done = request(ApiRequest.REQUEST_ELT_DO_ACTION,
                                RequestBuilder.buildEltDoAction(node.getNodeId(), action.getUrl(), List.of(candidate)));
                        assertTrue(done.toString(), done.payload instanceof ControlDoActionData);
                        assertFalse(((ControlDoActionData) done.payload).hasError());

                        // The use case is fetched again from the server, so this checks the stored
                        // state rather than the action's answer.
                        assertEquals(candidate, value(useCase(useCase.getUseCaseUrl(), node.getNodeId()), propNo));
                        // One successful change is enough; the search stops at the first action
                        // that has a different allowed value.
                        return;
                    }
                }
            }
        }
        // Reached only when no node offers a single-parameter action with an allowed value other
        // than its current one.
        throw new AssertionError("no device action with a choice of values");
    }

    private ControlUseCase useCase(String url, String nodeId) {
        ApiResult result = request(ApiRequest.REQUEST_ELT_GET_USE_CASE, RequestBuilder.buildUseCaseParams(url, nodeId));
        assertTrue(result.toString(), result.payload instanceof ControlUseCaseData);
        return ((ControlUseCaseData) result.payload).getControlUseCase();
    }

    private static String value(ControlUseCase state, String propNo) {
        for (ControlUseCase.Property property : state.getProperty()) {
            // Returns the first value of the first matching property, or null when none matches;
            // since candidate.equals(null) is false, every candidate then counts as different.
            if (propNo.equals(property.getPropNo())) return property.getValue().get(0);
        }
        return null;
    }

    @Test
    public void expiredSessionIsAnswered403AndTheClientLogsInAgain() throws Exception {
        StartDriver.registerNewUser();
        assertTrue(request(ApiRequest.REQUEST_GET_FUNCTION_LEVEL, functionLevelPayload()).isHttpSuccess());
        int logins = servers.hits("cloud", "skym/api/mobile/trustkey/login");
        // After the sessions expire the client is expected to log in once more on its own and
        // still return a successful answer.
        servers.expireSessions();

        ApiResult result = request(ApiRequest.REQUEST_GET_FUNCTION_LEVEL, functionLevelPayload());

        assertTrue(result.toString(), result.isHttpSuccess());
        assertNotNull(result.payload);
        assertEquals(logins + 1, servers.hits("cloud", "skym/api/mobile/trustkey/login"));
    }

    @Test
    public void maintenanceIsReportedAs503() throws Exception {
        StartDriver.registerNewUser();
        servers.setMaintenance("front", true);
        // The try keeps the maintenance switch from staying on for later tests that share these
        // servers, even when an assertion fails.
        try {
            ApiResult result = request(ApiRequest.REQUEST_GET_FUNCTION_LEVEL, functionLevelPayload());

            assertTrue(result.isHttpServiceUnavailable());
            assertEquals(ApiResult.ErrorCode.ERROR_HTTPRESPONSE, result.errorCode);
            // The maintenance answer is reported as an HTTP response error with the server's code
            // kept in optError.
            assertEquals("FRONT00503", result.optError);
        } finally {
            servers.setMaintenance("front", false);
        }
    }

    @Test
    public void jsonRpcErrorReachesTheParsedAnswer() throws Exception {
        StartDriver.registerNewUser();
        // The JSON-RPC error arrives in an HTTP success, so it shows up only in the parsed
        // payload's error code.
        servers.app().failNext("GetFunctionLevel", -32000, "busy");

        ApiResult result = request(ApiRequest.REQUEST_GET_FUNCTION_LEVEL, functionLevelPayload());

        assertTrue(result.isHttpSuccess());
        assertTrue(((FunctionLevelData) result.payload).hasErrorCode());
    }

    @Test
    public void controllerPageNeedsTheDigestPassword() {
        AtomicReference<HttpResponse> right = new AtomicReference<>();
        AtomicReference<HttpResponse> wrong = new AtomicReference<>();
        DigestAuth digestAuth = new DigestAuth();

        // Both requests run asynchronously; each success callback stores its response, and the
        // error callbacks throw so a transport failure fails the test.
        digestAuth.digestAuthentication(servers.controllerUrl(), "aiseg", servers.controller().password(),
                response -> { right.set(response); return null; }, error -> { throw new AssertionError(error); });
        digestAuth.digestAuthentication(servers.controllerUrl(), "aiseg", "not-the-password",
                response -> { wrong.set(response); return null; }, error -> { throw new AssertionError(error); });
        // The answers arrive on other threads, so the test waits until both references are set
        // before reading them.
        StartDriver.await("digest answers", Duration.ZERO, () -> right.get() != null && wrong.get() != null);

        assertEquals(200, right.get().getStatusCode());
        assertTrue(right.get().getBody().contains(servers.controller().udn()));
        // The wrong password is refused with 401, while the right one gets the page that contains
        // the controller's udn.
        assertEquals(401, wrong.get().getStatusCode());
    }
}
