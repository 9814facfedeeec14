package kr.co.solrolio.player.playerfunctionmanager.function.playermsg;

/**
 * Holds two static lookups keyed by the same long DRM error values and keeps no state. ErrorCode
 * returns the short Cn code, and ErrorCodeMsg returns the display text with that same Cn code
 * embedded in parentheses. Each key appears in both methods as a branch, so a code added, removed
 * or renumbered in one should be changed in the other too.
 */
public class player_drm_error_msg {

	/**
	 * Returns the Cn code for a DRM error value. Branches are tested top to bottom and the first
	 * match wins, so if a value appears twice only the earlier branch ever runs. Some listed
	 * values map to an empty string on purpose, and callers must treat "" as "listed, but no code
	 * to show". Any value not listed comes back as its decimal form, not hex. For example, 0 gives
	 * "0", and 0x0c000001 gives "201326593". The parameter is a primitive long, so null cannot
	 * reach here.
	 */
	public static String ErrorCode(long error)
	{
		// Every branch, including the final else, assigns a value, so this initial value never
		// reaches the return.
		String ErrorStr = "";
		
		// The trailing comments on these branches repeat the text that ErrorCodeMsg returns for
		// the same value. Branches without one either get an empty message from ErrorCodeMsg or
		// are absent from it and get its default text. The values are grouped by their top byte,
		// and order between groups matters only for values listed twice.
		if( error == 0x01000000) {ErrorStr = "Cn13054";}  // [방송센터] 구매 이력을 읽어오는 중 장애가 발생 하였습니다.(Cn13054)\n고객센터 : 114
		else if( error == 0x01000001) {ErrorStr = "Cn11019";}  // [방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11019)\n고객센터 : 114
		else if( error == 0x01000002) {ErrorStr = "Cn11018";}  // [방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11018)\n고객센터 : 114
		else if( error == 0x01000003) {ErrorStr = "Cn11017";}  // [방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11017)\n고객센터 : 114
		else if( error == 0x01000004) {ErrorStr = "Cn11021";}  // [방송센터] 데이터 전송 및 수신에 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11021)\n고객센터 : 114
		else if( error == 0x01000005) {ErrorStr = "Cn11020";}  // [방송센터] 데이터 전송 및 수신에 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11020)\n고객센터 : 114
		else if( error == 0x01000006) {ErrorStr = "Cn11022";}  // [방송센터] 데이터 전송 및 수신에 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11022)\n고객센터 : 114
		
		else if( error == 0x02000000) {ErrorStr = "Cn13055";}  // [방송센터] 구매이력을 읽어오던 중 장애가 발생하였습니다.(Cn13055)\n고객 센터 : 114
		else if( error == 0x02000001) {ErrorStr = "Cn11012";}
		else if( error == 0x02000003) {ErrorStr = "Cn14001";}  // [방송센터] 인증서를 확인할 수 없습니다.(Cn14001)\n고객 센터 : 114
		else if( error == 0x03000001) {ErrorStr = "Cn11016";}  // [방송센터] Protocol 관련 에러(Cn11016)\n고객 센터 : 114
		else if( error == 0x03000002) {ErrorStr = "Cn11015";}  // [방송센터] Protocol 관련 에러(Cn11015)\n고객 센터 : 114
		else if( error == 0x03000003) {ErrorStr = "Cn11014";}  // [방송센터] DATA 전송하는 중 에러가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11014)\n고객 센터 : 114
		else if( error == 0x03000004) {ErrorStr = "Cn15001";}
		
		else if( error == 0x04000001) {ErrorStr = "Cn11064";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11064)\n고객 센터 : 114
		else if( error == 0x04000002) {ErrorStr = "Cn11065";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11065)\n고객 센터 : 114
		else if( error == 0x04000003) {ErrorStr = "Cn11066";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11066)\n고객 센터 : 114
		else if( error == 0x04000004) {ErrorStr = "Cn11067";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11067)\n고객 센터 : 114
		else if( error == 0x04000005) {ErrorStr = "Cn11068";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11068)\n고객 센터 : 114
		else if( error == 0x04000006) {ErrorStr = "Cn14002";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn14002)\n고객 센터 : 114
		else if( error == 0x04000007) {ErrorStr = "Cn11069";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11069)\n고객 센터 : 114
		else if( error == 0x04000008) {ErrorStr = "Cn11070";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11070)\n고객 센터 : 114
		else if( error == 0x04000009) {ErrorStr = "Cn11071";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11071)\n고객 센터 : 114
		else if( error == 0x0400000a) {ErrorStr = "Cn11072";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11072)\n고객 센터 : 114
		else if( error == 0x0400000b) {ErrorStr = "Cn11073";}  // [방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11073)\n고객 센터 : 114
		else if( error == 0x0400000c) {ErrorStr = "Cn11093";}  // [방송센터] VOD 라이선스 인증하는데 에러가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11093)\n고객 센터 : 114
		else if( error == 0x0400000d) {ErrorStr = "Cn11094";}  // [방송센터] VOD 라이선스 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11094)\n고객 센터 : 114
		else if( error == 0x0400000e) {ErrorStr = "Cn11095";}  // [방송센터] VOD 라이선스에 일시적인 문제가  발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11095)\n고객 센터 : 114
		else if( error == 0x04000010) {ErrorStr = "Cn11096";}  // [방송센터] 저장공간이 부족합니다.\n불필요한 파일을 삭제해 주십시오.(Cn11096)\n고객 센터 : 114
		else if( error == 0x04000011) {ErrorStr = "Cn11097";}  // [방송센터] VOD 라이선스에 일시적인 문제가  발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11097)\n고객 센터 : 114
		else if( error == 0x04000012) {ErrorStr = "Cn11098";}  // [방송센터] VOD 라이선스에 일시적인 문제가  발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11098)\n고객 센터 : 114
		else if( error == 0x04000013) {ErrorStr = "Cn15002";}
		else if( error == 0x04000021) {ErrorStr = "Cn15003";}
		else if( error == 0x04000022) {ErrorStr = "Cn15004";}
		else if( error == 0x04001001) {ErrorStr = "Cn15005";}
		else if( error == 0x04001002) {ErrorStr = "Cn15006";}
		else if( error == 0x04001003) {ErrorStr = "Cn15007";}
		else if( error == 0x04001004) {ErrorStr = "Cn15008";}
		else if( error == 0x04001005) {ErrorStr = "Cn15009";}
		else if( error == 0x04001006) {ErrorStr = "Cn15010";}
		else if( error == 0x04001007) {ErrorStr = "Cn15011";}
		else if( error == 0x04001008) {ErrorStr = "Cn15012";}
		else if( error == 0x04001009) {ErrorStr = "Cn15013";}
		else if( error == 0x0400100a) {ErrorStr = "Cn15014";}
		
		else if( error == 0x05000001) {ErrorStr = "Cn11004";}  // [방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11004)\n고객 센터 : 114
		else if( error == 0x05000002) {ErrorStr = "Cn11007";}  // [방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11007)\n고객 센터 : 114
		else if( error == 0x05000003) {ErrorStr = "Cn11006";}  // [방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11006)\n고객 센터 : 114
		else if( error == 0x05000004) {ErrorStr = "Cn11002";}  // [방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11002)\n고객 센터 : 114
		else if( error == 0x05000005) {ErrorStr = "Cn11025";}  // [방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11025)\n고객 센터 : 114
		else if( error == 0x05000006) {ErrorStr = "Cn11026";}  // [방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11026)\n고객 센터 : 114
		else if( error == 0x05000007) {ErrorStr = "Cn11005";}  // [방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11005)\n고객 센터 : 114
		else if( error == 0x05000008) {ErrorStr = "Cn11001";}  // [방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11001)\n고객 센터 : 114
		else if( error == 0x05000009) {ErrorStr = "Cn11003";}  // [방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11003)\n고객 센터 : 114
		else if( error == 0x0500000a) {ErrorStr = "Cn14003";}  // [방송센터] CARM Agent 관련 에러(Cn14003)\n고객 센터 : 114
		
		else if( error == 0x06000001) {ErrorStr = "Cn11028";}  // [방송센터] 서버와의 통신 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11028)\n고객 센터 : 114
		else if( error == 0x06000002) {ErrorStr = "Cn11029";}  // [방송센터] 서버와의 통신 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11029)\n고객 센터 : 114
		else if( error == 0x06000003) {ErrorStr = "Cn11027";}  // [방송센터] 비디오포털 Update가 필요합니다.(Cn11027)\n고객 센터 : 114
		else if( error == 0x06000004) {ErrorStr = "Cn14004";}
		else if( error == 0x06000005) {ErrorStr = "Cn14005";}
		else if( error == 0x06000006) {ErrorStr = "";}
		else if( error == 0x06000007) {ErrorStr = "Cn11024";}  // [방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11024)\n고객 센터 : 114
		else if( error == 0x06000008) {ErrorStr = "Cn14006";}
		else if( error == 0x06000009) {ErrorStr = "Cn14007";}  // [방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn14007)\n고객 센터 : 114
		else if( error == 0x0600000a) {ErrorStr = "Cn14008";}  // [방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn14008)\n고객 센터 : 114
		else if( error == 0x0600000b) {ErrorStr = "Cn11058";}  // [방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11058)\n고객 센터 : 114
		else if( error == 0x0600000c) {ErrorStr = "Cn11087";}  // [방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11087)\n고객 센터 : 114
		else if( error == 0x0600000d) {ErrorStr = "Cn11090";}  // [방송센터] 사용 중지 디바이스(Cn11090)\n고객 센터 : 114
		
		else if( error == 0x07000001) {ErrorStr = "Cn15016";}
		else if( error == 0x07000002) {ErrorStr = "Cn15017";}
		else if( error == 0x07000003) {ErrorStr = "Cn15018";}
		else if( error == 0x07000004) {ErrorStr = "Cn15019";}
		else if( error == 0x07000005) {ErrorStr = "Cn15020";}
		else if( error == 0x07000006) {ErrorStr = "Cn14009";}  // [방송센터] 사용 불가한 CW(Cn14009)\n고객 센터 : 114
		else if( error == 0x07000007) {ErrorStr = "Cn14010";}  // [방송센터] 사용 불가한 SK(Cn14010)\n고객 센터 : 114
		else if( error == 0x07000008) {ErrorStr = "Cn14016";}  // [방송센터] ECM 관련 에러(Cn14016)\n고객 센터 : 114
		else if( error == 0x07000009) {ErrorStr = "Cn14017";}  // [방송센터] ECM 관련 에러(Cn14017)\n고객 센터 : 114
		else if( error == 0x0700000a) {ErrorStr = "Cn14018";}  // [방송센터] ECM 관련 에러(Cn14018)\n고객 센터 : 114
		else if( error == 0x0700000b) {ErrorStr = "Cn14011";}  // [방송센터] 라이선스 관련 에러(Cn14011)\n고객 센터 : 114
		
		else if( error == 0x08000001) {ErrorStr = "Cn11013";}  // [방송센터] 권역 시청 권한 에러(Cn11013)\n고객 센터 : 114
		else if( error == 0x08000003) {ErrorStr = "Cn15021";}
		else if( error == 0x08000004) {ErrorStr = "Cn15022";}
		else if( error == 0x08000005) {ErrorStr = "Cn14012";}
		else if( error == 0x08000006) {ErrorStr = "Cn11023";}  // [방송센터] 라이선스 관련 에러(Cn11023)\n고객 센터 : 114
		else if( error == 0x08000007) {ErrorStr = "Cn11108";}  // [방송센터] 파일 열기 에러(Cn11108)\n고객 센터 : 114
		
		else if( error == 0x09000001) {ErrorStr = "Cn11059";}
		else if( error == 0x09000002) {ErrorStr = "Cn11060";}
		else if( error == 0x09000003) {ErrorStr = "Cn11061";}
		else if( error == 0x09000004) {ErrorStr = "Cn11062";}
		else if( error == 0x09000005) {ErrorStr = "Cn11063";}
		else if( error == 0x09000006) {ErrorStr = "Cn14019";}
		else if( error == 0x09000007) {ErrorStr = "Cn14020";}
		else if( error == 0x09000008) {ErrorStr = "Cn14013";}
		else if( error == 0x09000009) {ErrorStr = "";}

		else if( error == 0x0a000001) {ErrorStr = "Cn14021";}
		else if( error == 0x0a000002) {ErrorStr = "Cn14022";}
		else if( error == 0x0a000003) {ErrorStr = "Cn14023";}
		else if( error == 0x0a000004) {ErrorStr = "Cn14024";}
		else if( error == 0x0a000005) {ErrorStr = "Cn14025";}
		else if( error == 0x0b000002) {ErrorStr = "Cn15023";}
		else if( error == 0x0b000004) {ErrorStr = "Cn15024";}
		else if( error == 0x0b000008) {ErrorStr = "Cn15025";}
		else if( error == 0x0b000009) {ErrorStr = "Cn15026";}
		else if( error == 0x0b00000a) {ErrorStr = "Cn15027";}
		else if( error == 0x0b000010) {ErrorStr = "Cn15028";}
		
		else if( error == 0x20000002) {ErrorStr = "Cn11035";}  // [방송센터] 서버와의 통신 중 장애가 발생하였습니다.\n고객센터로 문의바랍니다.(Cn11035)\n고객 센터 : 114
		else if( error == 0x20000004) {ErrorStr = "Cn12032";}  // [방송센터] 사용중지 상태입니다.\n재가입을 원하시면 고객센터로 문의바랍니다.(Cn12032)\n고객 센터 : 114
		else if( error == 0x20000005) {ErrorStr = "Cn12034";}  // [방송센터] 사용중지 상태입니다.\n재가입을 원하시면 고객센터로 문의바랍니다.(Cn12034)\n고객 센터 : 114
		else if( error == 0x20000007) {ErrorStr = "Cn13030";}  // [방송센터] 컨텐츠를 읽어오지 못했습니다.\n고객센터로 문의바랍니다.(Cn13030)\n고객 센터 : 114
		else if( error == 0x2000000e) {ErrorStr = "Cn12056";}  // [방송센터] 가입자 정보를 읽어오지 못했습니다.\n고객센터로 문의바랍니다.(Cn12056)\n고객 센터 : 114
		else if( error == 0x2000000f) {ErrorStr = "Cn12033";}  // [방송센터] 가입자 정보를 읽어오지 못했습니다.\n고객센터로 문의바랍니다.(Cn12033)\n고객 센터 : 114
		else if( error == 0x20000010) {ErrorStr = "Cn12031";}  // [방송센터] 가입자 정보를 읽어오지 못했습니다.\n고객센터로 문의바랍니다.(Cn12031)\n고객 센터 : 114
		else if( error == 0x20000024) {ErrorStr = "Cn11047";}  // [방송센터] 가입자 정보를 읽어오지 못했습니다.\n고객센터로 문의바랍니다.(Cn11047)\n고객 센터 : 114
		else if( error == 0x20000026) {ErrorStr = "Cn11036";}  // [방송센터] 디바이스 인증 실패했습니다.\n고객센터로 문의 바랍니다.(Cn11036)\n고객 센터 : 114
		else if( error == 0x20000027) {ErrorStr = "Cn11052";}  // [방송센터] 데이터 전송에 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11052)\n고객 센터 : 114
		else if( error == 0x20000028) {ErrorStr = "Cn11051";}  // [방송센터] 데이터 전송에 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11051)\n고객 센터 : 114
		else if( error == 0x20000029) {ErrorStr = "Cn11048";}  // [방송센터] 데이터 전송에 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11048)\n고객 센터 : 114
		else if( error == 0x20000030) {ErrorStr = "Cn11049";}  // [방송센터] 데이터 전송에 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11049)\n고객 센터 : 114
		else if( error == 0x20000031) {ErrorStr = "Cn11050";}  // [방송센터] 데이터 전송에 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11050)\n고객 센터 : 114
		else if( error == 0x20000036) {ErrorStr = "Cn14014";}  // [방송센터] 암호화된 컨텐츠 정보가 존재하지 않습니다.\n고객센터로 문의 바랍니다.(Cn14014)\n고객 센터 : 114
		else if( error == 0x20000037) {ErrorStr = "Cn11045";}  // [방송센터] 컨텐츠 라이센스 가져올 수 없습니다.\n고객센터로 문의 바랍니다.(Cn11045)\n고객 센터 : 114
		else if( error == 0x20000038) {ErrorStr = "Cn11046";}  // [방송센터] 컨텐츠 라이센스가  만료되었습니다.\n고객센터로 문의 바랍니다.(Cn11046)\n고객 센터 : 114
		else if( error == 0x20000039) {ErrorStr = "Cn11044";}  // [방송센터] 시청 유료 기간 이전(Cn11044)\n고객 센터 : 114
		else if( error == 0x20000040) {ErrorStr = "Cn11043";}  // [방송센터] 시청 유효 기간 만료(Cn11043)\n고객 센터 : 114
		else if( error == 0x20001501) {ErrorStr = "Cn13039";}  // [방송센터] 컨텐츠 정보가 존재하지 않습니다.\n고객센터로 문의 바랍니다.(Cn13039)\n고객 센터 : 114
		else if( error == 0x20001502) {ErrorStr = "Cn13041";}  // [방송센터] 가입자 정보 존재하지 않습니다.\n고객센터로 문의 바랍니다.(Cn13041)\n고객 센터 : 114
		else if( error == 0x20001503) {ErrorStr = "Cn12042";}  // [방송센터] 가입자 정보 존재하지 않습니다.\n고객센터로 문의 바랍니다.(Cn12042)\n고객 센터 : 114
		else if( error == 0x20001504) {ErrorStr = "Cn13038";}  // [방송센터] 컨텐츠 정보가 존재하지 않습니다.\n고객센터로 문의 바랍니다.(Cn13038)\n고객 센터 : 114
		else if( error == 0x20001505) {ErrorStr = "Cn13040";}  // [방송센터] 컨텐츠 구매 이력을 확인할 수 없습니다.\n고객센터로 문의 바랍니다.(Cn13040)\n고객 센터 : 114
		else if( error == 0x20001506) {ErrorStr = "Cn13053";}  // [방송센터] 컨텐츠 구매 이력을 읽어오는 중 오류가 발생하였습니다.\n고객센터로 문의 바랍니다.(Cn13053)\n고객 센터 : 114
		else if( error == 0x20020000) {ErrorStr = "Cn14015";}  // [방송 센터] 라이선스 발급개수 초과(Cn14015)\n고객 센터 : 114
		
		else if( error == 0x02000002) {ErrorStr = "Cn19001";}
		else if( error == 0x08000002) {ErrorStr = "Cn19002";}
		else if( error == 0x09000009) {ErrorStr = "Cn19003";}
		else if( error == 0x0b000001) {ErrorStr = "Cn19004";}
		else if( error == 0x0b000003) {ErrorStr = "Cn19005";}
		else if( error == 0x0b000005) {ErrorStr = "Cn19006";}
		else if( error == 0x0b000006) {ErrorStr = "Cn19007";}
		else if( error == 0x0b000007) {ErrorStr = "Cn19008";}
		else if( error == 0x0b00000b) {ErrorStr = "Cn19009";}
		else if( error == 0x0b00000d) {ErrorStr = "Cn19010";}
		else if( error == 0x0b00000e) {ErrorStr = "Cn19011";}
		else if( error == 0x0b00000f) {ErrorStr = "Cn19012";}
		else if( error == 0x30000001) {ErrorStr = "Cn19013";}
		else if( error == 0x30000002) {ErrorStr = "Cn19014";}
		else if( error == 0x30000003) {ErrorStr = "Cn19015";}
		else if( error == 0x90000000) {ErrorStr = "Cn19016";}
		
		else { ErrorStr = error+""; }
		
	    return ErrorStr;
	}
	
	
	/**
	 * Returns the display text for a DRM error value. The text carries the same Cn code that
	 * ErrorCode returns, so the two methods must stay in step. Many listed values map to ""
	 * instead of a message, and callers need a fallback for an empty result, for example showing
	 * the ErrorCode result. This method has no branch for 0x08000005, for any of the values
	 * ErrorCode maps to Cn19xxx, or for 0x90000000. All of these fall through to the default text
	 * carrying the decimal value, even though ErrorCode has a Cn code for each of them. The
	 * 0x90000000 literal in ErrorCode is an int with its top bit set, so it widens to the long
	 * -1879048192, and ErrorCode only matches it when the caller passes that sign-extended value.
	 * The unsigned 2415919104L falls through to the decimal default. Every other literal here is a
	 * positive int, so it compares the same either way.
	 */
	public static String ErrorCodeMsg(long error)
	{
		// Every branch, including the final else, assigns a value, so this initial value never
		// reaches the return.
		String ErrorStr = "";
		
		// First match wins here too, and the branch order mirrors ErrorCode. Messages use "\n" as
		// a line break, so the view that shows them must render multiple lines. A few messages
		// contain two spaces in a row, and these are returned exactly as written.
		if( error == 0x01000000) {ErrorStr = "[방송센터] 구매 이력을 읽어오는 중 장애가 발생 하였습니다.(Cn13054)\n고객센터 : 114";}
		else if( error == 0x01000001) {ErrorStr = "[방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11019)\n고객센터 : 114";}
		else if( error == 0x01000002) {ErrorStr = "[방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11018)\n고객센터 : 114";}
		else if( error == 0x01000003) {ErrorStr = "[방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11017)\n고객센터 : 114";}
		else if( error == 0x01000004) {ErrorStr = "[방송센터] 데이터 전송 및 수신에 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11021)\n고객센터 : 114";}
		else if( error == 0x01000005) {ErrorStr = "[방송센터] 데이터 전송 및 수신에 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11020)\n고객센터 : 114";}
		else if( error == 0x01000006) {ErrorStr = "[방송센터] 데이터 전송 및 수신에 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행 해 주십시오.(Cn11022)\n고객센터 : 114";}
		
		else if( error == 0x02000000) {ErrorStr = "[방송센터] 구매이력을 읽어오던 중 장애가 발생하였습니다.(Cn13055)\n고객 센터 : 114";}
		else if( error == 0x02000001) {ErrorStr = "";}
		else if( error == 0x02000003) {ErrorStr = "[방송센터] 인증서를 확인할 수 없습니다.(Cn14001)\n고객 센터 : 114";}
		else if( error == 0x03000001) {ErrorStr = "[방송센터] Protocol 관련 에러(Cn11016)\n고객 센터 : 114";}
		else if( error == 0x03000002) {ErrorStr = "[방송센터] Protocol 관련 에러(Cn11015)\n고객 센터 : 114";}
		else if( error == 0x03000003) {ErrorStr = "[방송센터] DATA 전송하는 중 에러가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11014)\n고객 센터 : 114";}
		else if( error == 0x03000004) {ErrorStr = "";}

		
		else if( error == 0x04000001) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11064)\n고객 센터 : 114";}
		else if( error == 0x04000002) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11065)\n고객 센터 : 114";}
		else if( error == 0x04000003) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11066)\n고객 센터 : 114";}
		else if( error == 0x04000004) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11067)\n고객 센터 : 114";}
		else if( error == 0x04000005) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11068)\n고객 센터 : 114";}
		else if( error == 0x04000006) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn14002)\n고객 센터 : 114";}
		else if( error == 0x04000007) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11069)\n고객 센터 : 114";}
		else if( error == 0x04000008) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11070)\n고객 센터 : 114";}
		else if( error == 0x04000009) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11071)\n고객 센터 : 114";}
		else if( error == 0x0400000a) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11072)\n고객 센터 : 114";}
		else if( error == 0x0400000b) {ErrorStr = "[방송센터] 파일을 읽어오던 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11073)\n고객 센터 : 114";}
		else if( error == 0x0400000c) {ErrorStr = "[방송센터] VOD 라이선스 인증하는데 에러가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11093)\n고객 센터 : 114";}
		else if( error == 0x0400000d) {ErrorStr = "[방송센터] VOD 라이선스 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11094)\n고객 센터 : 114";}
		else if( error == 0x0400000e) {ErrorStr = "[방송센터] VOD 라이선스에 일시적인 문제가  발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11095)\n고객 센터 : 114";}
		else if( error == 0x04000010) {ErrorStr = "[방송센터] 저장공간이 부족합니다.\n불필요한 파일을 삭제해 주십시오.(Cn11096)\n고객 센터 : 114";}
		else if( error == 0x04000011) {ErrorStr = "[방송센터] VOD 라이선스에 일시적인 문제가  발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11097)\n고객 센터 : 114";}
		else if( error == 0x04000012) {ErrorStr = "[방송센터] VOD 라이선스에 일시적인 문제가  발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11098)\n고객 센터 : 114";}
		else if( error == 0x04000013) {ErrorStr = "";}
		else if( error == 0x04000021) {ErrorStr = "";}
		else if( error == 0x04000022) {ErrorStr = "";}
		else if( error == 0x04001001) {ErrorStr = "";}
		else if( error == 0x04001002) {ErrorStr = "";}
		else if( error == 0x04001003) {ErrorStr = "";}
		else if( error == 0x04001004) {ErrorStr = "";}
		else if( error == 0x04001005) {ErrorStr = "";}
		else if( error == 0x04001006) {ErrorStr = "";}
		else if( error == 0x04001007) {ErrorStr = "";}
		else if( error == 0x04001008) {ErrorStr = "";}
		else if( error == 0x04001009) {ErrorStr = "";}
		else if( error == 0x0400100a) {ErrorStr = "";}
		
		else if( error == 0x05000001) {ErrorStr = "[방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11004)\n고객 센터 : 114";}
		else if( error == 0x05000002) {ErrorStr = "[방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11007)\n고객 센터 : 114";}
		else if( error == 0x05000003) {ErrorStr = "[방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11006)\n고객 센터 : 114";}
		else if( error == 0x05000004) {ErrorStr = "[방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11002)\n고객 센터 : 114";}
		else if( error == 0x05000005) {ErrorStr = "[방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11025)\n고객 센터 : 114";}
		else if( error == 0x05000006) {ErrorStr = "[방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11026)\n고객 센터 : 114";}
		else if( error == 0x05000007) {ErrorStr = "[방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11005)\n고객 센터 : 114";}
		else if( error == 0x05000008) {ErrorStr = "[방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11001)\n고객 센터 : 114";}
		else if( error == 0x05000009) {ErrorStr = "[방송센터] 고객 인증을 하던 중 문제가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11003)\n고객 센터 : 114";}
		else if( error == 0x0500000a) {ErrorStr = "[방송센터] CARM Agent 관련 에러(Cn14003)\n고객 센터 : 114";}
		
		else if( error == 0x06000001) {ErrorStr = "[방송센터] 서버와의 통신 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11028)\n고객 센터 : 114";}
		else if( error == 0x06000002) {ErrorStr = "[방송센터] 서버와의 통신 중 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11029)\n고객 센터 : 114";}
		else if( error == 0x06000003) {ErrorStr = "[방송센터] 비디오포털 Update가 필요합니다.(Cn11027)\n고객 센터 : 114";}
		else if( error == 0x06000004) {ErrorStr = "";}
		else if( error == 0x06000005) {ErrorStr = "";}
		else if( error == 0x06000006) {ErrorStr = "";}
		else if( error == 0x06000007) {ErrorStr = "[방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11024)\n고객 센터 : 114";}
		else if( error == 0x06000008) {ErrorStr = "";}
		else if( error == 0x06000009) {ErrorStr = "[방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn14007)\n고객 센터 : 114";}
		else if( error == 0x0600000a) {ErrorStr = "[방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn14008)\n고객 센터 : 114";}
		else if( error == 0x0600000b) {ErrorStr = "[방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11058)\n고객 센터 : 114";}
		else if( error == 0x0600000c) {ErrorStr = "[방송센터] 일시적인 접속 장애가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11087)\n고객 센터 : 114";}
		else if( error == 0x0600000d) {ErrorStr = "[방송센터] 사용 중지 디바이스(Cn11090)\n고객 센터 : 114";}
		
		else if( error == 0x07000001) {ErrorStr = "";}
		else if( error == 0x07000002) {ErrorStr = "";}
		else if( error == 0x07000003) {ErrorStr = "";}
		else if( error == 0x07000004) {ErrorStr = "";}
		else if( error == 0x07000005) {ErrorStr = "";}
		else if( error == 0x07000006) {ErrorStr = "[방송센터] 사용 불가한 CW(Cn14009)\n고객 센터 : 114";}
		else if( error == 0x07000007) {ErrorStr = "[방송센터] 사용 불가한 SK(Cn14010)\n고객 센터 : 114";}
		else if( error == 0x07000008) {ErrorStr = "[방송센터] ECM 관련 에러(Cn14016)\n고객 센터 : 114";}
		else if( error == 0x07000009) {ErrorStr = "[방송센터] ECM 관련 에러(Cn14017)\n고객 센터 : 114";}
		else if( error == 0x0700000a) {ErrorStr = "[방송센터] ECM 관련 에러(Cn14018)\n고객 센터 : 114";}
		else if( error == 0x0700000b) {ErrorStr = "[방송센터] 라이선스 관련 에러(Cn14011)\n고객 센터 : 114";}
		
		else if( error == 0x08000001) {ErrorStr = "[방송센터] 권역 시청 권한 에러(Cn11013)\n고객 센터 : 114";}
		else if( error == 0x08000003) {ErrorStr = "";}
		else if( error == 0x08000004) {ErrorStr = "";}
		else if( error == 0x08000006) {ErrorStr = "[방송센터] 라이선스 관련 에러(Cn11023)\n고객 센터 : 114";}
		else if( error == 0x08000007) {ErrorStr = "[방송센터] 파일 열기 에러(Cn11108)\n고객 센터 : 114";}
		
		else if( error == 0x09000001) {ErrorStr = "";}
		else if( error == 0x09000002) {ErrorStr = "";}
		else if( error == 0x09000003) {ErrorStr = "";}
		else if( error == 0x09000004) {ErrorStr = "";}
		else if( error == 0x09000005) {ErrorStr = "";}
		else if( error == 0x09000006) {ErrorStr = "";}
		else if( error == 0x09000007) {ErrorStr = "";}
		else if( error == 0x09000008) {ErrorStr = "";}
		else if( error == 0x09000009) {ErrorStr = "";}

		else if( error == 0x0a000001) {ErrorStr = "";}
		else if( error == 0x0a000002) {ErrorStr = "";}
		else if( error == 0x0a000003) {ErrorStr = "";}
		else if( error == 0x0a000004) {ErrorStr = "";}
		else if( error == 0x0a000005) {ErrorStr = "";}
		else if( error == 0x0b000002) {ErrorStr = "";}
		else if( error == 0x0b000004) {ErrorStr = "";}
		else if( error == 0x0b000008) {ErrorStr = "";}
		else if( error == 0x0b000009) {ErrorStr = "";}
		else if( error == 0x0b00000a) {ErrorStr = "";}
		else if( error == 0x0b000010) {ErrorStr = "";}
		
		else if( error == 0x20000002) {ErrorStr = "[방송센터] 서버와의 통신 중 장애가 발생하였습니다.\n고객센터로 문의바랍니다.(Cn11035)\n고객 센터 : 114";}
		else if( error == 0x20000004) {ErrorStr = "[방송센터] 사용중지 상태입니다.\n재가입을 원하시면 고객센터로 문의바랍니다.(Cn12032)\n고객 센터 : 114";}
		else if( error == 0x20000005) {ErrorStr = "[방송센터] 사용중지 상태입니다.\n재가입을 원하시면 고객센터로 문의바랍니다.(Cn12034)\n고객 센터 : 114";}
		else if( error == 0x20000007) {ErrorStr = "[방송센터] 컨텐츠를 읽어오지 못했습니다.\n고객센터로 문의바랍니다.(Cn13030)\n고객 센터 : 114";}
		else if( error == 0x2000000e) {ErrorStr = "[방송센터] 가입자 정보를 읽어오지 못했습니다.\n고객센터로 문의바랍니다.(Cn12056)\n고객 센터 : 114";}
		else if( error == 0x2000000f) {ErrorStr = "[방송센터] 가입자 정보를 읽어오지 못했습니다.\n고객센터로 문의바랍니다.(Cn12033)\n고객 센터 : 114";}
		else if( error == 0x20000010) {ErrorStr = "[방송센터] 가입자 정보를 읽어오지 못했습니다.\n고객센터로 문의바랍니다.(Cn12031)\n고객 센터 : 114";}
		else if( error == 0x20000024) {ErrorStr = "[방송센터] 가입자 정보를 읽어오지 못했습니다.\n고객센터로 문의바랍니다.(Cn11047)\n고객 센터 : 114";}
		else if( error == 0x20000026) {ErrorStr = "[방송센터] 디바이스 인증 실패했습니다.\n고객센터로 문의 바랍니다.(Cn11036)\n고객 센터 : 114";}
		else if( error == 0x20000027) {ErrorStr = "[방송센터] 데이터 전송에 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11052)\n고객 센터 : 114";}
		else if( error == 0x20000028) {ErrorStr = "[방송센터] 데이터 전송에 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11051)\n고객 센터 : 114";}
		else if( error == 0x20000029) {ErrorStr = "[방송센터] 데이터 전송에 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11048)\n고객 센터 : 114";}
		else if( error == 0x20000030) {ErrorStr = "[방송센터] 데이터 전송에 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11049)\n고객 센터 : 114";}
		else if( error == 0x20000031) {ErrorStr = "[방송센터] 데이터 전송에 오류가 발생하였습니다.\n어플 종료 후 재실행해 주십시오.(Cn11050)\n고객 센터 : 114";}
		else if( error == 0x20000036) {ErrorStr = "[방송센터] 암호화된 컨텐츠 정보가 존재하지 않습니다.\n고객센터로 문의 바랍니다.(Cn14014)\n고객 센터 : 114";}
		else if( error == 0x20000037) {ErrorStr = "[방송센터] 컨텐츠 라이센스 가져올 수 없습니다.\n고객센터로 문의 바랍니다.(Cn11045)\n고객 센터 : 114";}
		else if( error == 0x20000038) {ErrorStr = "[방송센터] 컨텐츠 라이센스가  만료되었습니다.\n고객센터로 문의 바랍니다.(Cn11046)\n고객 센터 : 114";}
		else if( error == 0x20000039) {ErrorStr = "[방송센터] 시청 유료 기간 이전(Cn11044)\n고객 센터 : 114";}
		else if( error == 0x20000040) {ErrorStr = "[방송센터] 시청 유효 기간 만료(Cn11043)\n고객 센터 : 114";}
		else if( error == 0x20001501) {ErrorStr = "[방송센터] 컨텐츠 정보가 존재하지 않습니다.\n고객센터로 문의 바랍니다.(Cn13039)\n고객 센터 : 114";}
		else if( error == 0x20001502) {ErrorStr = "[방송센터] 가입자 정보 존재하지 않습니다.\n고객센터로 문의 바랍니다.(Cn13041)\n고객 센터 : 114";}
		else if( error == 0x20001503) {ErrorStr = "[방송센터] 가입자 정보 존재하지 않습니다.\n고객센터로 문의 바랍니다.(Cn12042)\n고객 센터 : 114";}
		else if( error == 0x20001504) {ErrorStr = "[방송센터] 컨텐츠 정보가 존재하지 않습니다.\n고객센터로 문의 바랍니다.(Cn13038)\n고객 센터 : 114";}
		else if( error == 0x20001505) {ErrorStr = "[방송센터] 컨텐츠 구매 이력을 확인할 수 없습니다.\n고객센터로 문의 바랍니다.(Cn13040)\n고객 센터 : 114";}
		else if( error == 0x20001506) {ErrorStr = "[방송센터] 컨텐츠 구매 이력을 읽어오는 중 오류가 발생하였습니다.\n고객센터로 문의 바랍니다.(Cn13053)\n고객 센터 : 114";}
		else if( error == 0x20020000) {ErrorStr = "[방송 센터] 라이선스 발급개수 초과(Cn14015)\n고객 센터 : 114";}
	
		else { ErrorStr = "컨텐츠 저작권 오류 = "+error; }
				
	    // The result is never null. It is either a listed message, "" for a listed value with no
	    // message, or the default text ending in the decimal value. For example, 0 gives the
	    // default text followed by "0", and -1 gives it followed by "-1".
	    return ErrorStr;
	}	
	
}
