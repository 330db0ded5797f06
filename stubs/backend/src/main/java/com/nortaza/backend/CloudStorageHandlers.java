/*
 * Stand-in for the cloud storage the app's feedback screen uploads to (Amazon S3, signed in through a
 * Cognito identity pool), which can't be had. Requests for https://HOST/PATH reach this server as
 * /aws/HOST/PATH (see README). Cognito hands out an identity and short-lived credentials; S3 keeps the
 * objects put to it in memory and gives them back. Signatures are not checked.
 */
package com.nortaza.backend;

import com.google.gson.JsonObject;

import com.nortaza.backend.BackendServer.HttpError;
import com.nortaza.backend.BackendServer.Resp;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

/**
 * Registers in-memory Cognito and S3 routes; PUT and GET share the store's object map.
 */
class CloudStorageHandlers {

    static void register(BackendServer server) {
        Map<String, byte[]> objects = server.store.objects;

        // Cognito's JSON protocol: one path, the operation in X-Amz-Target.
        server.route("POST", "aws/cognito-identity\\.[a-z0-9-]+\\.amazonaws\\.com/", req -> {
            JsonObject answer = new JsonObject();
            String target = String.valueOf(req.header("X-Amz-Target"));
            if (target.endsWith(".GetId")) {
                String pool = req.require("IdentityPoolId");
                answer.addProperty("IdentityId", pool.substring(0, pool.indexOf(':') + 1) + UUID.randomUUID());
            } else if (target.endsWith(".GetCredentialsForIdentity")) {
                JsonObject credentials = new JsonObject();
                credentials.addProperty("AccessKeyId", "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
                credentials.addProperty("SecretKey", UUID.randomUUID().toString());
                credentials.addProperty("SessionToken", UUID.randomUUID().toString());
                credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
                answer.addProperty("IdentityId", req.require("IdentityId"));
                answer.add("Credentials", credentials);
            } else {
                throw new HttpError(400, "Unknown operation " + target);
            }
            return new Resp(200, BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/x-amz-json-1.1");
        });

        // S3, path style: /bucket/key, at any region's address. The client asks where a bucket lives (HEAD) before it
        // puts to it; the ETag is the MD5 of the object, which the client checks.
        String s3 = "aws/s3[^/]*\\.amazonaws\\.com/(.+)";
        // Any bucket is found and placed in us-east-1, whereas real S3 answers 404 for a missing
        // bucket and reports the bucket's own region.
        server.route("HEAD", s3, req -> new Resp(200, new byte[0], "application/xml").header("x-amz-bucket-region", "us-east-1"));
        server.route("PUT", s3, req -> {
            objects.put(req.param(0), req.raw);
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(req.raw)));
            return new Resp(200, new byte[0], "application/xml").header("ETag", "\"" + md5 + "\"");
        });
        server.route("GET", s3, req -> {
            byte[] object = objects.get(req.param(0));
            if (object == null) {
                throw new HttpError(404, "NoSuchKey");
            }
            // Objects always come back as application/octet-stream; S3 returns the Content-Type
            // given at PUT.
            return new Resp(200, object, "application/octet-stream");
        });
    }
}
