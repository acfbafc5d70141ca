#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) from the manifest's launcher intent, against the replacement
# backend and node stand-in of stubs/server (started here when 127.0.0.1:8089 does not answer, stopped after).
# Prints the foreground screen and its texts and writes a screenshot (build/app/target/app.png).
# Usage: ./run-app.sh [EMAIL:PASSWORD]   (with an account it signs in through the login screen)
set -e
cd "$(dirname "$0")"
if ! (exec 3<>/dev/tcp/127.0.0.1/8089) 2>/dev/null; then
  mkdir -p build/app/target
  stubs/server/run.sh --data build/app/target/stub-data > build/app/target/stub-server.log 2>&1 &
  trap "kill $! 2>/dev/null || true" EXIT
  for _ in $(seq 1 120); do (exec 3<>/dev/tcp/127.0.0.1/8089) 2>/dev/null && break; sleep 1; done
fi
set -o pipefail
mvn -B -q -pl build/app -am test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dapp.signin="${1:-}" 2>&1 \
  | grep -v '^\[Robolectric\] WARN\|^SLF4J'
