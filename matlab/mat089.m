0	1	
6	NaN	
