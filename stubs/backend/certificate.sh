#!/usr/bin/env bash
# Build step (generate-test-resources): the stand-in backend's TLS key (target/backend/backend.p12),
# its certificate naming every host in stubs/backend/hosts, and a trust store holding only that
# certificate (target/backend/truststore.p12, for -Djavax.net.ssl.trustStore). Password: changeit.
# Also the hosts file (target/backend/hosts, for -Djdk.net.hosts.file): stubs/backend/hosts with its
# names at the loopback address given as $1 (default 127.0.0.1).
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target/backend
addr=${1:-127.0.0.1}
mkdir -p $T && sed "s/^127\.0\.0\.1 /$addr /" stubs/backend/hosts > $T/hosts.new
cmp -s $T/hosts.new $T/hosts && [[ -f $T/truststore.p12 ]] && exit 0
mv $T/hosts.new $T/hosts
rm -f $T/backend.p12 $T/truststore.p12 $T/backend.cer
san=$(awk '$1=="'$addr'" {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' $T/hosts)
keytool -genkeypair -keystore $T/backend.p12 -storetype PKCS12 -storepass changeit -alias backend \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example -ext "san=$san,ip:$addr" 2>/dev/null
keytool -exportcert -keystore $T/backend.p12 -storepass changeit -alias backend -file $T/backend.cer 2>/dev/null
keytool -importcert -noprompt -keystore $T/truststore.p12 -storetype PKCS12 -storepass changeit -alias backend -file $T/backend.cer 2>/dev/null
