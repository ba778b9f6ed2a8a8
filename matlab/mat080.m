4	0	
NaN	5	
