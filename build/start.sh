#!/usr/bin/env bash
# The app's start (README, "Start"): the backend stand-in on this machine, then the app under Robolectric
# from NortaZaApp and the manifest's launcher, doing the steps given (see AppStart). Usage:
#   build/start.sh ["open:LoginActivity;type:etEmail=alex@example.com;click:btnLogin;wait:3"] [more mvn options]
set -euo pipefail
cd "$(dirname "$0")/.."
port=${BACKEND_PORT:-8089}
mkdir -p target
mvn -q -f stubs/backend/pom.xml compile
mvn -q -f stubs/backend/pom.xml exec:java -Dbackend.port="$port" > target/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null || true' EXIT
for _ in $(seq 1 60); do
  (echo > /dev/tcp/127.0.0.1/"$port") 2>/dev/null && break
  sleep 1
done
mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dbackend.url="http://127.0.0.1:$port/v5/" -Dsteps="${1:-}" -Dscreens.dir="$PWD/target/screens" "${@:2}"
