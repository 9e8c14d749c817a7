/*
 * Each upload registers one new route per file, numbered by a counter that all uploads share, so a
 * URL is never handed out twice while the server runs. The answer gives name, fileName, size and
 * url for each file, and a body with no file is refused. The multipart parser scans the raw bytes
 * for the boundary delimiters, reads each part's headers up to the blank line, and keeps only the
 * parts that carry a filename.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * File upload and download (session needed). An upload keeps every file of the body in memory:
 * each file part of a multipart body, or the whole body when it is not multipart. Each file is
 * then served at its own path, /files/N/NAME, which the answer names (relative to the API base
 * URL, so it can be handed to ApiService.downloadFile as it is).
 */
final class FileRoutes {

    static void register(StubServer server) {
        AtomicInteger counter = new AtomicInteger();
        server.route("/api/file/upload", true, request -> {
            List<Map<String, Object>> stored = new ArrayList<>();
            for (Part part : files(request)) {
                // Every character other than a letter, digit, dot, underscore or dash becomes an
                // underscore, so "a b.jpg" as the first upload is served at /files/1/a_b.jpg.
                String url = "/files/" + counter.incrementAndGet() + "/" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                final String contentType = part.contentType;
                final byte[] bytes = part.bytes;
                server.route(url, true, download -> new StubServer.Raw(contentType, bytes));
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("name", part.name);
                entry.put("fileName", part.fileName);
                entry.put("size", bytes.length);
                entry.put("url", url);
                stored.add(entry);
            }
            if (stored.isEmpty()) {
                throw new StubServer.Refusal("没有上传文件");
            }
            return stored;
        });
    }

    private static final class Part {
        String name;
        String fileName;
        String contentType = "application/octet-stream";
        byte[] bytes;
    }

    /** The uploaded files: the file parts of a multipart body, else the whole non-empty body. */
    private static List<Part> files(StubServer.Request request) {
        List<Part> files = new ArrayList<>();
        String boundary = boundary(request.contentType);
        if (boundary == null) {
            if (request.body.length > 0) {
                Part part = new Part();
                part.name = "file";
                part.fileName = "file";
                if (!request.contentType.isEmpty()) {
                    part.contentType = request.contentType;
                }
                part.bytes = request.body;
                files.add(part);
            }
            return files;
        }
        byte[] body = request.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break; // the closing delimiter
            }
            headersStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            if (part.fileName != null) {
                int dataStart = headersEnd + 4;
                part.bytes = new byte[next - dataStart];
                System.arraycopy(body, dataStart, part.bytes, 0, part.bytes.length);
                files.add(part);
            }
            start = next + 2;
        }
        return files;
    }

    private static String boundary(String contentType) {
        if (!contentType.toLowerCase().startsWith("multipart/")) {
            return null;
        }
        String boundary = attribute(contentType, "boundary");
        return boundary == null || boundary.isEmpty() ? null : boundary;
    }

    /** The value of name="value" or name=value in a header line. */
    private static String attribute(String line, String name) {
        for (String piece : line.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.startsWith(name + "=")) {
                String value = trimmed.substring(name.length() + 1);
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
