package com.solmetix.intellectualizationpda.widgets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmetix.intellectualizationpda.ApiFactory;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.base.api.RequestBodyUtils;
import com.solmetix.intellectualizationpda.bean.BaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * ApiFactory's upload, download and logout against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FileApiTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadedFileDownloadsBack() throws Exception {
        File file = folder.newFile("label.png");
        byte[] content = "PNG\u0000\u00ff bytes of a label".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(file.toPath(), content);

        AtomicReference<BaseBean<Object>> uploaded = new AtomicReference<>();
        ApiFactory.uploadFile(RequestBodyUtils.getRequestBody(Collections.singletonList(file.getPath()), null))
                .subscribe(uploaded::set);
        TestSupport.waitFor(() -> uploaded.get() != null);
        assertTrue(uploaded.get().isSuccess());
        Map<?, ?> stored = (Map<?, ?>) ((List<?>) uploaded.get().getData()).get(0);
        assertEquals("Filedata", stored.get("name"));
        assertEquals("label.png", stored.get("fileName"));

        AtomicReference<byte[]> downloaded = new AtomicReference<>();
        AtomicReference<String> type = new AtomicReference<>();
        ApiFactory.downloadFile((String) stored.get("url")).subscribe(body -> {
            type.set(String.valueOf(body.contentType()));
            downloaded.set(body.bytes());
        });
        TestSupport.waitFor(() -> downloaded.get() != null);
        assertArrayEquals(content, downloaded.get());
        assertEquals("image/png", type.get());
    }

    @Test
    public void afterLogoutSessionCallsAnswer401() throws Exception {
        AtomicReference<BaseBean<Object>> loggedOut = new AtomicReference<>();
        ApiFactory.logout().subscribe(loggedOut::set);
        TestSupport.waitFor(() -> loggedOut.get() != null);
        assertTrue(loggedOut.get().isSuccess());

        File file = folder.newFile("a.jpg");
        AtomicReference<BaseBean<Object>> refused = new AtomicReference<>();
        ApiFactory.uploadFile(RequestBodyUtils.getRequestBody(Collections.singletonList(file.getPath()), null))
                .subscribe(refused::set);
        TestSupport.waitFor(() -> refused.get() != null);
        assertEquals(Integer.valueOf(401), refused.get().getCode());
    }
}
